/*
 * Checks that constructing a range navigator sets up its root and content layouts. It also checks
 * that the same navigator is handed to both scale label renderers and to the major renderer's
 * thumb and grid-line renderers, so all of them share one owner.
 */
package com.evdevex.rangenavigator;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigatorLayoutTest {

  @Test
  public void navigatorInflatesAndFindsEveryView() {
    SfDateTimeRangeNavigator navigator = new SfDateTimeRangeNavigator(RuntimeEnvironment.getApplication());
    assertNotNull(navigator.rootLayout);
    assertNotNull(navigator.contentLayout);
    assertSame(navigator, navigator.majorScaleLabelsRenderer.mDateTimeRangeNavigator);
    assertSame(navigator, navigator.minorScaleLabelsRenderer.mDateTimeRangeNavigator);
    assertSame(navigator, navigator.majorScaleLabelsRenderer.mThumbRenderer.mDateTimeRangeNavigator);
    assertSame(navigator, navigator.majorScaleLabelsRenderer.mGridLinesRenderer.mDateTimeRangeNavigator);
  }
}

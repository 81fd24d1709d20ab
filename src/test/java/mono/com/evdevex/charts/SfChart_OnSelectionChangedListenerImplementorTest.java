/*
 * Checks the listener bridge that forwards chart selection changes to a host runtime. Constructing
 * it must register its class under a managed type name with a native method signature, and must
 * record an activation of the instance under that name. Selecting a data point on a chart with
 * selection enabled must then reach the native n_onSelectionChanged. No host implements it here,
 * so the expected outcome is an UnsatisfiedLinkError naming that method.
 */
package mono.com.evdevex.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evdevex.charts.ChartDataPoint;
import com.evdevex.charts.FastLineSeries;
import com.evdevex.charts.SfChart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SfChart_OnSelectionChangedListenerImplementorTest {
  private static final String MANAGED_TYPE = "Com.Evdevex.Charts.SfChart+IOnSelectionChangedListenerImplementor,"
      + " Evdevex.SfChart.Android, Version=15.2451.0.40, Culture=neutral, PublicKeyToken=null";

  @Test
  public void hostListenerRegistersActivatesAndReceivesTheSelection() throws Throwable {
    SfChart_OnSelectionChangedListenerImplementor listener = new SfChart_OnSelectionChangedListenerImplementor();

    Object[] registered = null;
    // Scans every registration record and keeps the last one whose second entry is the implementor
    // class.
    for (Object[] call : mono.android.Runtime.registered) {
      if (call[1] == SfChart_OnSelectionChangedListenerImplementor.class) {
        registered = call;
      }
    }
    assertEquals(MANAGED_TYPE, registered[0]);
    // The signature entries are colon-separated: the native name, a JNI descriptor taking a chart
    // and a selection event and returning void, and then the GetOnSelectionChanged_ prefix.
    assertTrue(((String) registered[2]).startsWith("n_onSelectionChanged:(Lcom/evdevex/charts/SfChart;"
        + "Lcom/evdevex/charts/ChartSelectionEvent;)V:GetOnSelectionChanged_"));
    // The newest activation record must carry the managed type name and this very listener
    // instance.
    Object[] activated = mono.android.TypeManager.activated.get(mono.android.TypeManager.activated.size() - 1);
    assertEquals(MANAGED_TYPE, activated[0]);
    assertSame(listener, activated[2]);

    SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
    FastLineSeries series = new FastLineSeries();
    List<ChartDataPoint> points = new ArrayList<>();
    for (int i = 0; i < 3; i++) {
      points.add(new ChartDataPoint(i, i * 2));
    }
    series.setDataSource(points);
    chart.getSeries().add(series);
    // Selection is enabled and the listener attached before the index is set, so selecting point 1
    // (x 1, y 2) is a selection change that reaches the listener.
    series.setDataPointSelectionEnabled(true);
    chart.setOnSelectionChangedListener(listener);
    try {
      series.setSelectedDataPointIndex(1);
      // This line is reached only if setting the selection raised no error.
      fail("the selection did not reach the host listener");
    } catch (UnsatisfiedLinkError e) {
      // The call arrived at the native hand-off n_onSelectionChanged, which only a host provides.
      assertTrue(e.getMessage(), e.getMessage().contains("n_onSelectionChanged"));
    }
  }
}

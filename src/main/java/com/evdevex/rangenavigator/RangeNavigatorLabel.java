package com.evdevex.rangenavigator;

/**
 * A label of the major or minor scale of {@link SfDateTimeRangeNavigator}: its text and the
 * positions, in pixels from the left of the navigator's content, of its cell and its grid line.
 */
public class RangeNavigatorLabel {
  /**
   * All fields are final, so a label never changes once created.
   */
  private final double mLabelPosition;
  private final double mGridLinePosition;
  private final String mLabelContent;

  /**
   * Creates a label.
   *
   * @param labelPosition - left edge of the label's cell, in pixels
   * @param gridLinePosition - position of the label's grid line, in pixels
   * @param labelContent - text of the label
   */
  public RangeNavigatorLabel(double labelPosition, double gridLinePosition, String labelContent) {
    // The values are stored as given, without checks.
    mLabelPosition = labelPosition;
    mGridLinePosition = gridLinePosition;
    mLabelContent = labelContent;
  }

  /**
   * Gets the position of the label's grid line.
   *
   * @return position in pixels from the left of the content
   */
  public double getGridLinePosition() {
    return mGridLinePosition;
  }

  /**
   * Gets the content (text) of the label.
   *
   * @return the label text
   */
  public Object getLabelContent() {
    // This is always the String passed to the constructor, returned as Object.
    return mLabelContent;
  }

  /**
   * Gets the left edge of the label's cell.
   *
   * @return position in pixels from the left of the content
   */
  public double getLabelPosition() {
    return mLabelPosition;
  }

  /**
   * Gets whether the label is drawn. Every label is.
   *
   * @return true
   */
  public boolean isVisible() {
    // No label is ever hidden.
    return true;
  }
}

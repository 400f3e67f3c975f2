package SolraTec;

/**
 * Holds the placement options of the chart's axis labels.
 */
public class AxisController {

    /**
     * NONE hides the labels, OUTSIDE draws them left of the drawing area, INSIDE just inside it.
     */
    public enum LabelPosition {
        NONE, OUTSIDE, INSIDE
    }
}

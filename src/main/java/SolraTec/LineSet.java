package SolraTec;

/**
 * One line of a LineChartView: a label and a value per point plus the line's look. The arrays are
 * kept, not copied, so later changes to them show after notifyDataUpdate. LineChartView reads the
 * fields directly.
 */
public class LineSet {

    final String[] labels;
    final float[] values;
    int color;
    /** Colour of the area under the line; null draws no fill. */
    Integer fill;
    /** Colour of a dot at each drawn point; null draws no dots. */
    Integer dotsColor;
    float thickness = 1;
    /** Dash intervals in pixels as DashPathEffect takes them; null draws a solid line. */
    float[] dashed;
    /** The line runs through the points from begin (inclusive) to end (exclusive). */
    int begin;
    int end;

    public LineSet(String[] labels, float[] values) {
        this.labels = labels;
        this.values = values;
        end = values.length;
    }

    public LineSet setColor(int color) {
        this.color = color;
        return this;
    }

    public LineSet setFill(int color) {
        fill = color;
        return this;
    }

    public LineSet setDotsColor(int color) {
        dotsColor = color;
        return this;
    }

    public LineSet setThickness(float thickness) {
        this.thickness = thickness;
        return this;
    }

    public LineSet setDashed(float[] intervals) {
        dashed = intervals;
        return this;
    }

    public LineSet beginAt(int index) {
        begin = index;
        return this;
    }

    public LineSet endAt(int index) {
        end = index;
        return this;
    }
}

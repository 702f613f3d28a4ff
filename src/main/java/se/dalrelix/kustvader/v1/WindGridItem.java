package se.dalrelix.kustvader.v1;

/**
 * Colour and label of one cell in the wind colour legend.
 */
public class WindGridItem {

    /**
     * Both fields stay 0 and null until set.
     */
    private int color;
    private String text;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

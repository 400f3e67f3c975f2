package Getter_Setter;

/**
 * One navigation drawer row: its title and icon drawable.
 */
public class NavDrawerGetterSetter {
    private String title;
    private int icon;

    public NavDrawerGetterSetter(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}

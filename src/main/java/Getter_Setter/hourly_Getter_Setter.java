package Getter_Setter;

/**
 * Plain holder for one hourly row: time, temperature, clouds, condition text and a drawable id.
 * The saved-city lists reuse cond for the city name.
 */
public class hourly_Getter_Setter {
    private int image;
    private String time, temp_min, temp_max, cond;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTemp_min() {
        return temp_min;
    }

    public void setTemp_min(String temp_min) {
        this.temp_min = temp_min;
    }

    public String getTemp_max() {
        return temp_max;
    }

    public void setTemp_max(String temp_max) {
        this.temp_max = temp_max;
    }

    public String getCond() {
        return cond;
    }

    public void setCond(String cond) {
        this.cond = cond;
    }
}

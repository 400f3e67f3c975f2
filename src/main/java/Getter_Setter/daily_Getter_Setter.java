/*
 * Plain holder for one grid card: a drawable resource id and four strings, none of them checked,
 * so a field left unset reads as 0 or null. MoveCityFragment fills every field and reads
 * conditionName_In_Days_setter back when a card is clicked.
 */
package Getter_Setter;

public class daily_Getter_Setter {
    /**
     * A drawable resource id, as returned by setimagehour.
     */
    private  int image;
    private  String daytemp;
    private  String day,lowdaytemp,conditionName_In_Days_setter;

    public int getImage()
    {
        return image;
    }

    public void setImage(int image)
    {
        this.image = image;
    }

    public String getDaytemp() {
        return daytemp;
    }

    public void setDaytemp(String daytemp) {
        this.daytemp = daytemp;
    }


    public String getDay() {return day;}

    public void setDay(String day) {
        this.day = day;
    }

    public String getLowdaytemp() {
        return lowdaytemp;
    }

    public void setLowdaytemp(String lowdaytemp) {
        this.lowdaytemp = lowdaytemp;
    }

    public String getConditionName_In_Days_setter() {
        return conditionName_In_Days_setter;
    }

    public void setConditionName_In_Days_setter(String conditionName_In_Days_setter) {
        this.conditionName_In_Days_setter = conditionName_In_Days_setter;
    }
}

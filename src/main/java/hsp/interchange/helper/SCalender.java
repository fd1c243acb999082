/*
 * Converts a date-time string such as "2021-03-21 10:30:00" into solar calendar text such as
 * "1400/01/01 - 10:30:00". getCurrentShamsidate creates an inner SolarCalendar, whose constructor
 * splits the input and computes year, month and day. getCurrentShamsidate then reads those fields
 * along with the time part. The time part sits in the static srtDate, which is filled only by that
 * constructor and is overwritten on each call, so the formatting must come after construction.
 */
package hsp.interchange.helper;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class SCalender {

    /**
     * Holds the input split on spaces. Index 1 is the time that is appended to the result, so an
     * input without a space throws at that read.
     */
    public static String[] srtDate;
    public String[] srtsplitDate;

    /**
     * The input must start with year-month-day as integers. A non-numeric part throws
     * NumberFormatException, and a month outside 1 to 12 throws an index error.
     */
    public static String getCurrentShamsidate(String strdate) {

        String strCurrentDate = "";
        final java.util.Locale locale = new Locale("en_US");

        // SolarCalendar is an inner class, so it needs an enclosing SCalender instance. That
        // instance also holds srtsplitDate.
        SCalender scl = new SCalender();
        SolarCalendar sc = scl.new SolarCalendar(strdate);
        SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a");

        // The year is printed as is, while month and day are zero-padded to two digits, so 1
        // becomes "01".
        strCurrentDate = String.valueOf(sc.year) + "/" +
                String.format(locale, "%02d", sc.month) + "/" +
                String.format(locale, "%02d", sc.day) + " - " + srtDate[1];

        return strCurrentDate;
    }

    private class SolarCalendar {
        int day;
        int month;
        int year;
        public String strWeekDay = "";
        public String strMonth = "";

        public SolarCalendar(String strdate) {
            calcSolarCalendar(strdate);
        }

        /**
         * Counts the day of the Gregorian year and moves it across the solar new-year boundary. In
         * the solar calendar, months 1 to 6 have 31 days and months 7 to 12 have 30.
         */
        private void calcSolarCalendar(String strdate) {
            srtDate = strdate.split(" ");
            srtsplitDate = srtDate[0].split("-");
            int gyear = Integer.parseInt(srtsplitDate[0]);
            int gmonth = Integer.parseInt(srtsplitDate[1]);
            int gday = Integer.parseInt(srtsplitDate[2]);
            Log.d(" DATE ", gyear + " - " + gmonth + " - " + gday);
            // Cumulative days before each month, for common years in gdm and leap years in gdl.
            // For example, gdm[2] is 59, the days in January plus February.
            int gdm[] = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
            int gdl[] = {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335};
            int days, gm;

            // Leap years here are simply the years divisible by 4. In those years the boundary is
            // day 80 before 1996 and day 79 from 1996 on.
            if (gyear % 4 == 0) {
                days = gdl[gmonth - 1] + gday;

                if (gyear < 1996) {
                    gm = 80;
                } else {
                    gm = 79;
                }

                // Example for "2020-03-20": 60 + 20 gives 80, which is more than 79, so days
                // becomes 1. The month is then 1 and the day 1, and the year is 2020 - 621 = 1399.
                if (days > gm) {
                    days = days - gm;
                    if (days <= 186) {
                        // A remainder of zero marks the last day of a 31-day month. For example,
                        // days = 186 gives month 6, day 31.
                        switch (days % 31) {
                            case 0:
                                month = days / 31;
                                day = 31;
                                break;
                            default:
                                month = (days / 31) + 1;
                                day = (days % 31);
                                break;
                        }
                        year = gyear - 621;
                    } else {

                        // Past 186 days, the count continues in 30-day months starting at month 7.
                        // For example, days = 187 becomes 1, which gives month 7, day 1.
                        days = days - 186;

                        switch (days % 30) {
                            case 0:
                                month = (days / 30) + 6;
                                day = 30;
                                break;
                            default:
                                month = (days / 30) + 7;
                                day = (days % 30);
                                break;
                        }
                        year = gyear - 621;
                    }
                } else {
                    // Dates before the boundary fall in months 10 to 12 of the previous solar
                    // year. For example, January 1 gives days 11, which is month 10, day 11, in
                    // year gyear - 622.
                    days += 10;

                    switch (days % 30) {
                        case 0:
                            month = (days / 30) + 9;
                            day = 30;
                            break;
                        default:
                            month = (days / 30) + 10;
                            day = (days % 30);
                            break;
                    }
                    year = gyear - 622;
                }

            } else {
                days = gdm[gmonth - 1] + gday;

                // Example for "2021-03-21": 59 + 21 gives 80, which becomes days 1. That is month
                // 1, day 1, year 2021 - 621 = 1400.
                if (days > 79) {
                    days = days - 79;
                    if (days <= 186) {
                        if (days % 31 != 0) {
                            month = (days / 31) + 1;
                            day = (days % 31);
                        } else {
                            month = (days / 31);
                            day = 31;
                        }
                        year = gyear - 621;
                    } else {

                        days = days - 186;

                        if (days % 30 != 0) {
                            month = (days / 30) + 7;
                            day = (days % 30);
                        } else {
                            month = (days / 30) + 6;
                            day = 30;


                        }
                        year = gyear - 621;
                    }
                } else {
                    // The offset is 11 for years after 1996 that are one past a multiple of 4, and
                    // 10 otherwise. For "2021-01-01", 1 + 11 gives 12, which is month 10, day 12,
                    // year 1399.
                    int diff = (gyear > 1996 && gyear % 4 == 1 ? 11 : 10);
                    days += diff;

                    if (days % 30 != 0) {
                        month = (days / 30) + 10;
                        day = (days % 30);
                    } else {
                        month = (days / 30) + 9;
                        day = 30;
                    }

                    year = gyear - 622;
                }
            }

            // Stores the name for month numbers 1 to 12 in strMonth. getCurrentShamsidate formats
            // the number, not this name.
            switch (month) {
                case 1:
                    strMonth = "فروردين";
                    break;
                case 2:
                    strMonth = "ارديبهشت";
                    break;
                case 3:
                    strMonth = "خرداد";
                    break;
                case 4:
                    strMonth = "تير";
                    break;
                case 5:
                    strMonth = "مرداد";
                    break;
                case 6:
                    strMonth = "شهريور";
                    break;
                case 7:
                    strMonth = "مهر";
                    break;
                case 8:
                    strMonth = "آبان";
                    break;
                case 9:
                    strMonth = "آذر";
                    break;
                case 10:
                    strMonth = "دي";
                    break;
                case 11:
                    strMonth = "بهمن";
                    break;
                case 12:
                    strMonth = "اسفند";
                    break;
            }
            strWeekDay = "يکشنبه";

        }
    }
}

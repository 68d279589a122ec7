/*
 * Holds one alarm time as a 1-based year, month, day and hour, with -1 in a part that was never
 * set. The fields are public, so the hooks of AbstractAlarmUtility can move the alarm before it is
 * saved.
 */
package jp.obdeTia;

public class AlarmTime {
    final AbstractAlarmUtility owner;
    public int day;
    public int hour;
    public int month;
    public int year;

    AlarmTime(AbstractAlarmUtility abstractAlarmUtility, int y, int m, int d, int h) {
        owner = abstractAlarmUtility;
        year = y;
        month = m;
        day = d;
        hour = h;
    }
}

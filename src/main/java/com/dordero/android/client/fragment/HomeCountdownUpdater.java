/*
 * Writes HomeFragment's remaining milliseconds into the day, hour, minute and second text views,
 * running on the handler it was posted to.
 */
package com.dordero.android.client.fragment;

import com.dordero.android.client.util.DateUtils;

class HomeCountdownUpdater implements Runnable {
    final HomeCountdownTask countdownTask;
    
     HomeCountdownUpdater( HomeCountdownTask countdownTask ) {
        this.countdownTask = countdownTask;
    }

    @Override
    public void run() {
        // %02d pads each value to two digits, so 5 shows as 05, while a day count of 100 or more
        // prints three digits.
        countdownTask.homeFragment.countdownDayText.setText(String.format(
                "%02d",DateUtils.toDays( countdownTask.homeFragment.lastLoadMillis ) ) );
        countdownTask.homeFragment.countdownHourText.setText(String.format(
                "%02d",DateUtils.toHoursOfDay( countdownTask.homeFragment.lastLoadMillis ) ) );
        countdownTask.homeFragment.countdownMinuteText.setText(String.format(
                "%02d",DateUtils.toMinutesOfHour( countdownTask.homeFragment.lastLoadMillis ) ) );
        countdownTask.homeFragment.countdownSecondText.setText(String.format(
                "%02d",DateUtils.toSecondsOfMinute( countdownTask.homeFragment.lastLoadMillis ) ) );
    }

}

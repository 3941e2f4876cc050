/*
 * LiveData that counts whole seconds as a decimal string. A java.util.Timer ticks every second on
 * its own thread and publishes through postValue, whose main-thread delivery calls the overridden
 * setValue and so updates elapsedTime. Gaining an active observer starts the timer; losing the
 * last observer pauses it and keeps the shown count so counting resumes from there.
 */
package c.d.a;

import android.os.SystemClock;

import androidx.lifecycle.LiveData;

import java.util.Timer;
import java.util.TimerTask;

public class ElapsedTimeLiveData extends LiveData<String> {

    public long startTime;
    public long pauseTime;
    public String elapsedTime = "0";
    public Timer timer;
    public boolean isStarted;
    /**
     * Returns the field rather than LiveData's stored value; the two match because every update
     * goes through setValue.
     */
    private String getElapsedTime(){
        return elapsedTime;
    }

    private void setElapsedTime(){
        if(startTime==0){
            // The first tick fires one second after scheduling, and backdating by 1000 ms makes
            // that tick read 1. Pausing at "5" and resuming makes the next tick read (1000 + 5000)
            // / 1000 = 6.
            startTime = SystemClock.elapsedRealtime()-1000;
        }

        // After a pause the count goes on from the seconds shown when it was paused, backdated
        // like the first tick, so the time spent paused is not counted.
        if(pauseTime!=0) {
            startTime = SystemClock.elapsedRealtime() - 1000 - pauseTime*1000;
            pauseTime = 0;
        }
        postValue(""+(SystemClock.elapsedRealtime()-startTime)/1000);
    }

    /**
     * Stops only a running timer and starts one only when none exists, so repeated calls never
     * stack timers.
     */
    public void deactivateTimer(boolean shouldPause){
        if(timer!=null && shouldPause){
            isStarted = false;
            timer.cancel();
            timer.purge();
            timer = null;
        }else if(timer==null && !shouldPause){
            isStarted= true;
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    setElapsedTime();
                }
            },1000,1000);
        }
    }


    public boolean isStarted() {
        return isStarted;
    }

    @Override
    public void onActive() {
        deactivateTimer(false);
        super.onActive();
    }

    @Override
    public void onInactive() {
        pause(true);
        super.onInactive();
    }

    public void pause(boolean pause){
        if(pause) {
            // elapsedTime holds whole seconds as text, which setElapsedTime picks up on the next
            // start to continue the count.
            pauseTime = Long.parseLong(elapsedTime);
            deactivateTimer(true);
        }else {
            deactivateTimer(false);
        }
    }


    @Override
    public String getValue() {
        return getElapsedTime();
    }

    @Override
    public void setValue(String value) {
        elapsedTime = value;
        super.setValue(value);
    }
}

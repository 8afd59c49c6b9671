/*
 * Reports video watch progress by posting a consumption event to the server each time a
 * PausableTimer fires while the player is actually playing. Player state callbacks start the timer
 * when the state is READY with playWhenReady set, and pause it otherwise. pause() and resume() let
 * the owner suspend tracking, and stop() ends it for good. Each tick asks VideoConsumptionDetails
 * to build an event from the current playback position and a running ordinal, then queues a Volley
 * JSON POST whose responses are only logged.
 */
package com.zenriza.craftsy.main.exoplayer.tracker;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.model.VideoConsumptionDetails;
import com.zenriza.craftsy.main.utils.PausableTimer;
import com.zenriza.craftsy.main.utils.PausableTimerListener;
import com.zenriza.craftsy.main.utils.VolleySingleton;

import java.util.Map;

import org.json.JSONObject;

public class VideoConsumptionTracker implements  ExoPlayer.Listener, PausableTimerListener{

    private static final String TAG = VideoConsumptionTracker.class.getSimpleName();

    private final VideoConsumptionDetails consumptionDetails;

    private final PausableTimer timer;
    private final ExoPlayer player;

    /**
     * active and stopped gate both timer control and tick(). stopped is set only by stop() and
     * never cleared, so a stopped tracker ignores every later state change, tick and resume.
     */
    private boolean active = true;
    private boolean stopped = false;
    /**
     * Passed with each event and incremented after every tick that builds one, so events carry 0,
     * 1, 2 ... in the order they are sent.
     */
    private int eventOrdinal = 0;

    /**
     * Registers as a player listener at once, so state changes drive the timer as soon as the
     * tracker exists; period is handed to PausableTimer as its tick interval.
     */
    public VideoConsumptionTracker(final ExoPlayer player, long period, VideoConsumptionDetails consumptionDetails){
        this.player = player;
        this.player.addListener(this);
        this.timer = new PausableTimer(period, this);
        this.consumptionDetails = consumptionDetails;
    }


    /**
     * Clears active even after stop(); that has no effect because stopped already blocks all other
     * work.
     */
    public void pause(){
        active = false;
        if(!stopped){
            timer.pause();
        }
    }

    /**
     * The timer restarts here only if the player is ready and set to play at this moment;
     * otherwise it waits for the next onPlayerStateChanged, which is accepted now that active is
     * true again.
     */
    public void resume(){
        if(!stopped){
            active=true;
            if(player.getPlaybackState() == ExoPlayer.STATE_READY && player.getPlayWhenReady()){
                timer.start();
            }
        }
    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if(active && !stopped) {
            Log.d(TAG, "onStateChanged( " + playWhenReady + ", " + stateValueToString(playbackState) + ")");

            // Buffering, preparing, idle, ended, or ready-but-paused all pause the timer, so ticks
            // only fall within real playback time.
            boolean start = playbackState == ExoPlayer.STATE_READY && playWhenReady;
            if (start) {
                timer.start();
            } else {
                timer.pause();
            }
        }else{
            Log.d(TAG, "Tracker was previously paused or stopped, ignore player state changed...");
        }
    }

    @Override
    public void onPlayWhenReadyCommitted() {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }


    @Override
    public void tick() {
        if(active && !stopped) {
            // The event is built from the player position at the moment of the tick, so each
            // report reflects where playback is now, not where the timer started.
            Map<String, Object> event = consumptionDetails.getEvent(player.getCurrentPosition(), eventOrdinal);
            eventOrdinal++;
            Log.d(TAG, event.toString());
            // The event map becomes the JSON body of a POST to the consumption endpoint under
            // ApplicationClass.hostUrl.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApplicationClass.hostUrl + "/ws/vidcons", new JSONObject(event), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Log.d(TAG, "Consumption event response: " + jsonObject.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    // status stays -1 when the error carries no network response, as with a
                    // timeout or no connection.
                    int status = -1;
                    if (error.networkResponse != null) {
                        status = error.networkResponse.statusCode;
                    }
                    Log.d(TAG, "Consumption event status code: " + status);
                }
            });
            // Tagging with TAG lets the shared request queue cancel all tracker requests as a
            // group.
            jsonObjectRequest.setTag(TAG);
            VolleySingleton.getInstance(ApplicationClass.getInstance()).getRequestQueue().add(jsonObjectRequest);
        }else{
            Log.d(TAG, "Tracker was previously paused or stopped, ignore timer tick...");
        }
    }

    public void stop() {
        // timer is final and set in the constructor, so this branch always runs and stopped always
        // becomes true.
        if (timer != null) {
            timer.stop();
            stopped = true;
        }
    }

    /**
     * Used only for log output; any code outside the five known states maps to STATE_UNKNOWN.
     */
    private String stateValueToString(int state) {
        String sv;
        switch (state) {
            case ExoPlayer.STATE_BUFFERING:
                sv = "STATE_BUFFERING";
                break;
            case ExoPlayer.STATE_ENDED:
                sv = "STATE_ENDED";
                break;
            case ExoPlayer.STATE_IDLE:
                sv = "STATE_IDLE";
                break;
            case ExoPlayer.STATE_PREPARING:
                sv = "STATE_PREPARING";
                break;
            case ExoPlayer.STATE_READY:
                sv = "STATE_READY";
                break;
            default:
                sv = "STATE_UNKNOWN";
                break;
        }
        return sv;
    }

}

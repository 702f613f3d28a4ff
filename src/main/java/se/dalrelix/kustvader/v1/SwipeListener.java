/*
 * Starts a background reload of station data when the user drags a finger left across the view by
 * at least 100 pixels. The touch handler records the starting x on touch-down and compares it with
 * each move. A LoadTask then fetches stations, converts their units, filters them and refreshes
 * the adapter through the shared Model, showing the Model's reload view meanwhile. The progress
 * flag is set in onPreExecute and cleared only when the task ends (or 4 seconds after a failure).
 * While it is set, further move events in the same or later drags start no new task.
 */
package se.dalrelix.kustvader.v1;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import se.dalrelix.kustvader.v1.exception.FailedToLoadStationsException;

public class SwipeListener implements View.OnTouchListener {
    /**
     * Distance in raw screen pixels, since both ends are read with getRawX.
     */
    private static final int threshold = 100;
    private final Activity activity;

    public SwipeListener(Activity activity) {
        this.activity = activity;
    }

    private boolean progress;

    float endX;
    float startX;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                endX = event.getRawX();
                // Only a leftward drag counts: starting at 400 and moving to 290 gives 110, which
                // reaches the threshold; a rightward drag gives a negative difference.
                if (startX - endX >= threshold) {
                    // execute() runs onPreExecute synchronously on the UI thread, so progress is
                    // already true for the very next move event.
                    if (!progress) {
                        new LoadTask(activity).execute();
                    }
                }
                // Move events are consumed; touch-down and every other action fall through and
                // return false, leaving them to the view's own handling.
                return true;
        }
        return false;
    }

    private class LoadTask extends AsyncTask<Void, Void, Boolean> {

        private final Model model;
        private final Context context;

        public LoadTask(Context context) {
            this.context = context;
            this.model = Model.getInstance();
        }

        @Override
        protected void onPreExecute() {
            model.getReloadView().setVisibility(View.VISIBLE);
            // Cleared only in onPostExecute or in the failure timer, so a failed load still blocks
            // swipes until its message has been shown.
            progress = true;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Runs off the UI thread; only FailedToLoadStationsException is caught, which is
                // what turns the result into false.
                final Map<Integer, Station> stations = new StationCrawler().loadStations();
                new UnitSettings(context).calculate(stations);
                model.setStations(stations);
                model.doDefaultFilter();
                model.updateStationsAdapter();
                return true;
            } catch (FailedToLoadStationsException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            final View view = model.getReloadView();
            if (result) {
                view.setVisibility(View.GONE);
                progress = false;
            } else {
                update(context.getString(R.string.loadFailed), view);
                // Shows the failure text for 4000 ms. It then hides the view and puts back the
                // loading text so the next reload starts with the right message; the 1000 ms ticks
                // do nothing.
                new CountDownTimer(4000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // not used
                    }

                    public void onFinish() {
                        view.setVisibility(View.GONE);
                        update(context.getString(R.string.loadingData), view);
                        progress = false;
                    }
                }.start();
            }
        }

        /**
         * Posts the text change to the UI thread through the enclosing activity, so it can be
         * called from either thread.
         */
        private void update(final String text, final View view) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    final TextView textView = (TextView) view.findViewById(R.id.message);
                    textView.setText(text);
                }
            });
        }

    }
}

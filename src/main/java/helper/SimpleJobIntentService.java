/*
 * Queues intents through JobIntentService and, on its worker thread, passes each one to
 * startService.
 */
package helper;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

public class SimpleJobIntentService extends JobIntentService {
    /**
     * Every enqueue for this class has to use this same job id.
     */
    static final int JOB_ID = 1000;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SimpleJobIntentService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        startService(intent);
    }
}

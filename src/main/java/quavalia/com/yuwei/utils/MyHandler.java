/*
 * Base handler that holds its activity through a weak reference and passes messages to handleMsg
 * only while that activity is still reachable.
 */
package quavalia.com.yuwei.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class MyHandler<T extends Activity> extends Handler
{
    private WeakReference<T> activity;

    public MyHandler( T activity )
    {
        this.activity = new WeakReference<T>( activity );
    }

    @Override
    public void handleMessage( Message msg )
    {
        // Messages that arrive after the activity has been collected are ignored.
        if ( activity.get() != null )
            handleMsg( msg );
    }

    protected abstract void handleMsg( Message msg );
}

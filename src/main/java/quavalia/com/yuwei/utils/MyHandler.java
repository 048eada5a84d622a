package quavalia.com.yuwei.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class MyHandler<T extends Activity> extends Handler
{
    private WeakReference<T> Activity;

    public MyHandler( T activity )
    {
        Activity = new WeakReference<T>( activity );
    }

    @Override
    public void handleMessage( Message msg )
    {
        if ( Activity.get() != null )
            handleMsg( msg );
    }

    protected abstract void handleMsg( Message msg );
}

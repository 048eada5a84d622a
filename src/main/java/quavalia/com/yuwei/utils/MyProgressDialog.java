/*
 * Wraps a ProgressDialog that is shown as soon as it is built with a "Loading..." message; the
 * caller closes it with setDismiss and can show it again with setShow.
 */
package quavalia.com.yuwei.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class MyProgressDialog
{
    public ProgressDialog progressDialog;

    /**
     * cancel sets whether the user can close the dialog with the back key.
     */
    public MyProgressDialog( Context context , boolean cancel )
    {
        progressDialog = new ProgressDialog( context );
        progressDialog.setCancelable( cancel );
        progressDialog.setMessage( "Loading..." );
        progressDialog.show();
    }

    /**
     * The log argument does not change the message, so both constructors show the same dialog.
     */
    public MyProgressDialog( Context context , boolean cancel , String log )
    {
        progressDialog = new ProgressDialog( context );
        progressDialog.setCancelable( cancel );
        progressDialog.setMessage( "Loading..." );
        progressDialog.show();
    }

    public void setShow()
    {
        progressDialog.show();
    }

    public void setDismiss()
    {
        progressDialog.dismiss();
    }
}

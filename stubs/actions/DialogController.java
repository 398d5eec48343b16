// Stand-in for AppCompat's AlertController (button, handler, dialog).
package actions;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Button;

public class DialogController {
    public Button button;
    public Handler handler;
    public DialogInterface dialog;
}

package MM;

import android.os.Handler;
import android.os.Message;

import org.evdevel.shqsHHMM.MainActivity;

/**
 * Takes the billing results that IAPListener posts onto the UI thread: the end of the SDK's
 * initialisation closes the wait dialog MainActivity opened at start.
 */
public class IAPHandler extends Handler {
	private MainActivity context;

	public IAPHandler(MainActivity context) {
		// Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends
		// the message.
		super(context.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MainActivity.INIT_FINISH:
			context.dismissProgressDialog();
			break;
		// Every other result code is ignored.
		default:
			break;
		}
	}
}

/*
 * Relays the results of the mobile purchase SDK back into the game. Initialization results go to
 * the handler as message 10000, carrying the SDK's reason text. A billing result with success code
 * 1030000 or 1090003 has its numeric id cut from the end of the paycode, and the id is sent to the
 * server with the user id as message 1101, followed by message 112. After a billing callback the
 * activity's progress dialog is closed.
 */
package MM;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import atg.taglib.json.util.JSONException;

import com.evdevel.gdx.core.base.BaseGame;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.evdevel.shqsHHMM.MainActivity;
import org.evdevel.zombies.utils.Singleton;

/**
 * mm支付监听
 *
 */
public class IAPListener implements OnPurchaseListener{

	private final String TAG = "IAPListener";
	private IAPHandler iapHandler;
	private MainActivity context;

	public IAPListener(Context context, IAPHandler iapHandler) {
		// The context must be a MainActivity, or this cast throws ClassCastException.
		this.context = (MainActivity) context;
		this.iapHandler = iapHandler;
	}

	/*
	 * 初始化接口回调函数
	 */
	@Override
	public void onInitFinish(String code) {
		Log.d(TAG, "Init finish, status code = " + code);
		String result = "初始化结果：" + Purchase.getReason(code);
		// The handler receives what 10000 with the readable init result as obj.
		Message message = iapHandler.obtainMessage(10000);
		message.obj = result;
		message.sendToTarget();
	}

	@Override
	public void onBillingFinish(String code, HashMap<String, Object> arg1) {
		Log.d(TAG, "billing finish, status code = " + code);

		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		if("1030000".equalsIgnoreCase(code)||"1090003".equalsIgnoreCase(code)){
			if(arg1!=null){
				String pay=(String) arg1.get("Paycode");
				if(pay!=null&&pay.trim().length()!=0){
					// The id is the paycode's last character, so a paycode ending in 5 gives id 5.
					String lastId=pay.substring(pay.length()-1,pay.length());
					if(pay.equals("30000917801310")){
						// Only for this exact paycode the last two characters are taken, giving
						// "10" and id 10.
						lastId=pay.substring(pay.length()-2,pay.length());
					}
					// The tail must be digits, or Integer.valueOf throws before the dialog is
					// dismissed.
					int id=Integer.valueOf(lastId);
					result += ",Paycode:" + pay;
					try {
						// Keys and values pair by index: id goes under "id" and the current user's
						// id under "userid".
						BaseGame.getIntance().send(1101, new String[]{"id","userid"}, new Object[]{id,Singleton.getIntance().getUserInfo().getUser_id()});
						BaseGame.getIntance().send(112);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}else{
			result = "订购结果：" + Purchase.getReason(code);
		}
		// The dialog is also closed when sending fails with a caught JSONException.
		context.dismissProgressDialog();
		System.out.println(result);
	}

	@Override
	public void onQueryFinish(String arg0, HashMap<String, Object> arg1) {

	}
	
	@Override
	public void onUnsubscribeFinish(String arg0) {

	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

}

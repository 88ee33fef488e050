/*
 * Confirms an item purchase, pays for it by text message, then waits for the server to report the
 * result. Pressing confirm sends a type 9998 request with the item code and billing code. The
 * cpparam in the 9998 reply is appended to resource strings to form the SMS body, which goes to
 * the configured number. After onOk reports the SMS sent, a wait that times out opens
 * ChaXunDialog, whose query sends a type 9997 request with the same cpparam. A type 9996 reply's
 * status selects success, another query prompt, or failure. Each wait uses a fresh GWaitDialog
 * held in the dialog field.
 */
package com.evdevel.yidong;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.base.BaseGame;

import org.evdevel.net.IoSession;
import org.evdevel.shqsHHMM.R;
import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.abstracts.Equipment;
import org.evdevel.zombies.actor.ShopDetail;
import org.evdevel.zombies.interfaces.MessageListener;
import org.evdevel.zombies.network.ClientNetService;

public class Buydialog extends Dialog implements MessageListener, SMSCallback {
	private Handler handler;
	private String name;
	private String cpp;
	private int dianshu;
	private int count;
	private String daojvcode;
	private String jifeicode;
	private int index;
	private GWaitDialog dialog;
	private boolean isShow;
	/**
	 * Set by the confirm wait's timeout action; once it is true, onReceived skips doCancel because
	 * that wait's thread has already ended.
	 */
	private boolean cancel = false;
	private View.OnClickListener cancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};

	private View.OnClickListener subListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The first action runs on the wait dialog's background thread, so the 9998 request is
			// sent off the UI thread; if 30000 ms pass without doCancel, the second action marks
			// the wait as timed out.
			dialog = new GWaitDialog(getContext());// 显示进度条
			dialog.show(30000, new Runnable() {// 最长等待时间 30秒
						@Override
						public void run() {
							cancel = false;
							getCpparam();
						}
					}, new Runnable() {// 超时调用
						@Override
						public void run() {
							cancel = true;
						}
					});
		}

	};

	public interface CpparamCreater {
		String createCpparam();
	}

	public Buydialog(Context context, String daojvcode, String daoju_name,
			int dianshu, int count, int index) {
		super(context, R.style.no_title_dialog);
		this.setCancelable(false);
		this.name = daoju_name;
		this.dianshu = dianshu;
		this.count = count;
		this.index = index;
		this.daojvcode = daojvcode;
		// index is 1-based: index 1 picks the array's first billing code, while index 0 or one
		// past the array's length throws ArrayIndexOutOfBoundsException.
		String[] jifei = getContext().getResources().getStringArray(
				R.array.cz_jiefei);
		String code = jifei[index - 1];

		this.jifeicode = code;// 计费代码
			
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy);
		handler = new Handler();
		findViewById(R.id.cz_cancel).setOnClickListener(cancelListener);
		findViewById(R.id.cz_sub).setOnClickListener(subListener);
		setValue(R.id.cz_count, count + "");
		// dianshu is in hundredths of a yuan, so 250 shows as 250点 followed by 2.50 yuan.
		setValue(R.id.cz_price, dianshu + "点（即"
				+ String.format("%.2f", dianshu/100f)
				+ "元人民币）");
		setValue(R.id.cz_dj_name, name);
		// dismiss undoes this registration, so replies stop reaching this dialog once it closes.
		GameManager.getIntance().addMessageListener(this);
	}

	private void setValue(int id, String text) {
		TextView tv = (TextView) findViewById(id);
		tv.setText(text);
	}

	@Override
	public void dismiss() {
		GameManager.getIntance().removeMessageListener(this);
		super.dismiss();
	}

	private void getCpparam() {
		JSONObject object = new JSONObject();
		try {
			// A JSONException here is only printed, and the request is still sent with whatever
			// fields were added.
			object.put("type", 9998);
			object.put("daoju", daojvcode);
			object.put("jifeicode", jifeicode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ClientNetService.getIntance().send(object);

	}

	private void sendMsg(final String msg) {
		dialog = new GWaitDialog(getContext());// 显示进度条
		// sendSMS runs on the wait thread. This wait has no timeout action, so it just closes
		// after 30000 ms unless onOk or onFaild dismisses it first.
		dialog.show(30000, new Runnable() {// 最长等待时间 30秒
					@Override
					public void run() {
						String number = getResString(R.string.send_phone);
						sendSMS(msg,number);
					}
				}, new Runnable() {// 超时调用
					@Override
					public void run() {

					}
				});
	}

	private void dobuy(final String cpp) {
		this.cpp = cpp;
		// The reply may arrive off the UI thread, and sendMsg creates and shows a dialog. The
		// message is therefore built and sent through the handler made in onCreate.
		handler.post(new Runnable() {// 跳出dialog必须放在UI线程
					@Override
					public void run() {
						/**
						 * 组装短信消息: 
						 * FeeType + CPID + CPServiceID + 计费代码
						 * + FID + PackageID + CPSign + cpp定位参数
						 */
						StringBuffer message = new StringBuffer();
						message.append(getResString(R.string.FeeType));
						message.append(getResString(R.string.CPID));
						message.append(getResString(R.string.CPServiceID));
						message.append(jifeicode);
						message.append(getResString(R.string.FID));
						message.append(getResString(R.string.PackageID));
						message.append(getResString(R.string.CPSign));
						// The cpparam from the 9998 reply comes last; it is also kept in the cpp
						// field for later result queries.
						message.append(cpp);
						sendMsg(message.toString());
					}
				});
	}

	protected String SENT_SMS_ACTION = "SENT_SMS_ACTION";

	public void sendSMS(String sms, String number) {
		try {
			SmsManager smsManager = SmsManager.getDefault();
			Intent it = new Intent(SENT_SMS_ACTION);
			PendingIntent sentIntent = PendingIntent.getBroadcast(getContext(), 0, it,
					0);
			smsManager.sendTextMessage(number, null, sms, sentIntent, null);
		} catch (Exception e) {
			Toast.makeText(getContext(), "没有发送短信的权限，短信发送失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void doWait() {
		// Waits for the purchase result after the SMS. Nothing runs at the start, and if 30000 ms
		// pass without a 9996 reply cancelling the wait, the query prompt opens.
		dialog = new GWaitDialog(getContext());
		dialog.show(30000, new Runnable() {// 最长等待时间30秒

					@Override
					public void run() {

					}
				}, new Runnable() {// 超时调用
					@Override
					public void run() {
						showTimerout();
					}

				});
	}

	private void showTimerout() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				// Overriding chaxun routes the prompt's query button to doChaxun, which reuses the
				// cpp of the current purchase.
				ChaXunDialog cdialog = new ChaXunDialog(getContext(), cpp) {
					@Override
					protected void chaxun(String cpp) {
						doChaxun();
					}
				};
				cdialog.show();
			}
		});

	}

	private void doChaxun() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				dialog = new GWaitDialog(getContext());
				dialog.show(30000, new Runnable() {// 最长等待时间30秒

							@Override
							public void run() {
								JSONObject object = new JSONObject();
								try {
									// A 9997 request carries this purchase's cpp; onReceived
									// handles the status in type 9996 replies. Another timeout
									// reopens the query prompt, so the user can query again.
									object.put("type", 9997);
									object.put("cpp", cpp);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								ClientNetService.getIntance().send(object);
							}
						}, new Runnable() {// 超时调用
							@Override
							public void run() {
								showTimerout();
							}

						});
			}
		});

	}

	private String getResString(int id) {
		return getContext().getResources().getString(id);
	}
	@Override
	public void onReceived(int type, JSONObject data) {
		switch (type) {
		case 9998:// 获取cpparam
			// If the wait has not timed out, doCancel stops its thread's loop before the dialog is
			// closed; the purchase still continues with the returned cpparam after a timeout.
			if (dialog != null && dialog.isShowing()) {
				if (!cancel) {
					dialog.doCancel();
				}
				dialog.dismiss();
			}
			try {
				String cpp = data.getString("cpparam");
				dobuy(cpp);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case 9996: // 购买结果
			if (dialog != null && dialog.isShowing()) {
				if (!cancel) {
					dialog.doCancel();
				}
				dialog.dismiss();
			}
			try {
				// Status 0 or 1101 counts as success. -2 reopens the query prompt and keeps this
				// dialog open. Any other status shows the reply's info text and closes it.
				switch (data.getInt("status")) {
				case 1101:
				case 0:
					showSuccess();
					// Shop coin labels are updated only for the balances the reply includes.
					if(data.has("hcoin")){
						int user_hcoin = data.getInt("hcoin");
						ShopDetail.getUserHCoin().setText("H币:" + user_hcoin);
					}
					if(data.has("mcoin")){
						int user_mcoin = data.getInt("mcoin");
						ShopDetail.getUserMCoin().setText("末世币:" + user_mcoin);
					}
					// goods_id is turned into an Equipment so the toast can name the delivered
					// item.
					String goods_id = data.getString("goods_id");
					Equipment equi = Equipment.make(goods_id);
					String name = equi.getName();
					dismiss();
					BaseGame.getIntance().hiddenProgress();
					BaseGame.getIntance().getListener().showToast("礼包 "+name+" 购买成功!");
					break;
				case -2:
					showTimerout();
					break;
				default:
					showFail(data.getString("info"));
					dismiss();
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}

	}

	private void showSuccess() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				Dialog dialog = new SuccessDialog(getContext(), name);
				dialog.show();
			};
		});

	}

	private void showFail(final String info) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				Dialog dialog = new FailDialog(getContext(), info);
				dialog.show();
			};
		});

	}
	
	@Override
	public void onFaild(String error) {
		
	}

	@Override
	public void timeout() {

	}

	@Override
	public void onOk() {
		// When the SMS is reported sent, the sending wait closes and a new wait for the purchase
		// result starts.
		Toast.makeText(getContext(), "短信发送成功", 0).show();
		dialog.dismiss();
		doWait();
	}

	@Override
	public void onFaild(int reason) {
		Toast.makeText(getContext(), "短信发送失败", 0).show();
		// After a failed send no result wait starts, so the purchase stops here while the confirm
		// dialog stays open.
		dialog.dismiss();
	}

	private SMSCallback callback = new SMSCallback() {
		@Override
		public void onFaild(int reason) {

		}

		@Override
		public void onOk() {

		}
	};

	@Override
	public void onClosed(IoSession session) {
		
	}

	@Override
	public void show() {
		super.show();
		isShow = true;
	}

	@Override
	public void hide() {
		super.hide();
		isShow = false;
	}
}

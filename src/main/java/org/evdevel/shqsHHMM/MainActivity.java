/*
 * Hosts a libGDX game in an Android activity and connects game-side requests to Android features:
 * dialogs, a saved login, a SQLite database, sound effects, an exit prompt and carrier billing
 * through `Purchase`. `onCreate` sets up the window, sounds, screen size and billing SDK, builds a
 * `GameManager` with a `BridgeListener`, and calls `initialize` last to start the game. Most
 * listener methods post their UI work to `handler`, because the game calls them off the UI thread.
 * The sound pool is shared by `loadSound`, `playEffect` and `onDestroy`, and the SMS receiver is
 * registered at start and unregistered in `onDestroy`.
 */
package org.evdevel.shqsHHMM;

import MM.IAPHandler;
import MM.IAPListener;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gdx.core.BridgeListener;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.yidong.Buydialog;
import com.evdevel.yidong.SMSCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import mm.purchasesdk.Purchase;

import org.android.zombies.database.AssetsDatabaseManager;
import org.android.zombies.database.Dao;
import org.android.zombies.database.SqliteManager;
import org.android.zombies.dialog.AndroidLoadingDialog;
import org.android.zombies.dialog.ChatRoomDialog;
import org.android.zombies.dialog.LoginDialog;
import org.android.zombies.dialog.PauserDialog;
import org.android.zombies.dialog.RegistDialog;
import org.android.zombies.dialog.SearchDialog;
import org.android.zombies.dialog.SendMessageDialog;
import org.android.zombies.dialog.ShoppingDialog;
import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.MessageDialog;
import org.evdevel.zombies.abstracts.Equipment;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.interfaces.OnClickListener;

public class MainActivity extends AndroidApplication {
    public static  String Tag="Main";
    /**
     * Set in `onCreate`, so `getInstance` returns null until the activity has been created.
     */
    private static MainActivity instance;
    public boolean isChat;
    private Dao dao;
    public PauserDialog dialog;
    /**
     * Holds the `"userinfo"` preferences that `setInfo` writes and `getInfo` reads.
     */
    private SharedPreferences share;
    private AndroidLoadingDialog progressDialog;
    private Buydialog buyDialog;
	/****************移动计费参数*********************/
    private static final String APPID = "YOUR_APP_ID";
    private static final String APPKEY = "YOUR_APP_KEY";
    public static final int INIT_FINISH = 10000;
    public static final int BILL_FINISH = 10001;
    IAPHandler iapHandler;
    private IAPListener mListener;
    private Context context;
    /**
     * Static and assigned in `onCreate`; the shop runnable reads it later to place orders.
     */
    private static Purchase purchase;
    private ProgressDialog mProgressDialog;   
    
    private SoundPool soundPool;
    /**
     * Maps `PubAssets` sound names to the ids returned by `SoundPool.load`; `playEffect` reads it
     * under a lock on this map.
     */
    private HashMap<String, Integer> soundPoolMap = new HashMap<String, Integer>();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before anything else; the `receiver` field is already non-null here because field
        // initializers run before `onCreate`.
        regist();
        Log.i(Tag, "start");
        Log.i(Tag, "end");
        instance = this;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//游戏全屏
        // Window features must be requested before a content view is set, which `initialize` does
        // at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);   
        loadSound();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int height = metric.heightPixels;  // 屏幕高度（像素）
        progressDialog = new AndroidLoadingDialog(this, R.style.selectorDialog);
        // Screen size is stored globally before any dialog reads it for sizing.
        BaseConstant.SCREEN_WIDTH = width;
        BaseConstant.SCREEN_HEIGHT = height;
        share = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // With `useGL20` false, libGDX renders with OpenGL ES 1.x.
        cfg.useGL20 = false;
        
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("请稍候...");
        
        context = this;
        iapHandler = new IAPHandler(this);
        mListener = new IAPListener(this, iapHandler);
        
        purchase = Purchase.getInstance();
        try {//初始化购买参数
        purchase.setAppInfo(APPID, APPKEY);
        }
        catch(Exception e1) {
        e1.printStackTrace();
        }

        // If `init` throws, the method returns here, so the exception handler, the game manager
        // and `initialize` are all skipped and the game does not start.
        try {//初始化计费SDK
        purchase.init( context, mListener );
        } catch(Exception e) {
        e.printStackTrace();
        return;
        }
        // The indeterminate dialog stays up until `dismissProgressDialog` is called.
        showProgressDialog();

        dialog = new PauserDialog(this);
        GlobalExceptionsHandler catchHandler = GlobalExceptionsHandler.getInstance();
        catchHandler.setHandleGlobalExceptionListener(new GlobalExceptionsHandler.HandleExceptionListener() {

            @Override
            public boolean handleException(Throwable ex) {
                System.out.println(ex);
                return false;
            }
        });
        catchHandler.init(this);
       
        GameManager manager = new GameManager() {
            @Override
            public String getSqliteDriver() {
                return "org.sqldroid.SQLDroidDriver";
            }

            @Override
            public String getSqliteUrl() {
                // Builds a JDBC URL for the SQLDroid driver named above, pointing at the database
                // file path that `SqliteManager` resolves.
                return "jdbc:sqldroid:" + SqliteManager.getDataBasePath(MainActivity.this.getApplication(), "com.evdevel.zombies",
                        "com.evdevel.zombies", "zieckey.db");
            }

            @Override
            public InputStream getAssetsResourceAsStream(String name) {
                // Returns null when the asset cannot be opened, after printing the stack trace, so
                // callers must check for null.
                InputStream is = null;
                try {
                    is = MainActivity.this.getAssets().open(name);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return is;
            }
        };
        
        manager.setListener(new BridgeListener() {
            // These fields are shared across `shopTo` calls, and the inner purchase runnable reads
            // them when it runs, not when it is posted.
            int index;
            String codeString;
            @Override
            public void showToast(final String text) {
                handler.post(new Runnable() {
                    public void run() {
                        Toast.makeText(MainActivity.this, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void showRegister() {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        RegistDialog registDialog = new RegistDialog(MainActivity.this, R.style.chdialog);
                        registDialog.show();
                        WindowManager.LayoutParams params = registDialog.getWindow().getAttributes();
                        params.width = BaseConstant.SCREEN_WIDTH;
                        // The register dialog spans the full width and 80% of the height; for
                        // example, 1280x720 gives 1280x576.
                        params.height = (int) (BaseConstant.SCREEN_HEIGHT * 0.8);
                        registDialog.getWindow().setAttributes(params);

                    }

                });
            }
            
            @Override
            public void showSearch(){
                handler.post(new Runnable() {   
                    public void run() {
                        SearchDialog searchDialog = new SearchDialog(MainActivity.this, R.style.chdialog);
                        searchDialog.show();

                    }
                });
            }

            @Override
            public void showProgress() {
                handler.post(new Runnable() { // 在UI线程中将状态显示在界面上
                    public void run() {
                        progressDialog.show();
                    }
                });
            }

            @Override
            public void showLogin() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoginDialog login = new LoginDialog(MainActivity.this, R.style.chdialog);
                        login.show();
                        WindowManager.LayoutParams params = login.getWindow().getAttributes();
                        // The login dialog gets 80% of each dimension; for example, 1280x720 gives
                        // 1024x576.
                        params.width = (int) (BaseConstant.SCREEN_WIDTH * 0.8);
                        params.height = (int) (BaseConstant.SCREEN_HEIGHT * 0.8);
                        login.getWindow().setAttributes(params);
                    }

                });
            }

            @Override
            public void showChatRoom() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ChatRoomDialog room = new ChatRoomDialog(MainActivity.this, R.style.chdialog);
                        room.show();
                    }

                });
            }
            
            @Override
            public void showSendMessage(final int user_id){
                handler.post(new Runnable() {
                	public void run() {
						SendMessageDialog room = new SendMessageDialog(MainActivity.this, R.style.chdialog,user_id);
						room.show();
						WindowManager.LayoutParams params = room.getWindow().getAttributes();
						params.width = BaseConstant.SCREEN_WIDTH;
						params.height = BaseConstant.SCREEN_HEIGHT;
						room.getWindow().setAttributes(params);
					}
				});
            }

            @Override
            public void setInfo(String name, String pass) {
                // `clear` commits through its own editor first, so afterwards the preferences hold
                // only the username and password put on this editor.
                SharedPreferences.Editor editor = share.edit();
                share.edit().clear().commit();
                editor.putString("username", name);
                editor.putString("password", pass);
                editor.commit();
            }
            
            @Override
            public Object getInfo() {
                // Returns both values trimmed as a two-element array, or null if either is
                // missing.
                String username = share.getString("username", null);
                String password = share.getString("password", null);
                if (username != null && password != null)
                    return new String[] { username.trim(), password.trim() };
                else
                    return null;
            }

            @Override
            public void hiddenProgress() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void initDatabase() {
                // Must run before any `getObject` or `getJsonObject` call, since `dao` stays null
                // until here.
                AssetsDatabaseManager.initManager(getApplication());
                dao = new Dao();
            }

            @Override
            public Object getObject(Object obj, String id, String tableName) {
                return dao.getObject(obj, id, tableName);
            }
            
            public Object getObject(Object obj, JSONObject jsonObject){
                return dao.getObject(obj, jsonObject);
            }
            public JSONObject getJsonObject(String code, String table){
            	return dao.getJsonObject(code, table);
            }

            @Override
            public void showPause() {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        dialog.show();
                    }
                });
            }

            @Override
            public void playSound(String id) {
                playEffect(id);
            }

            @Override
            public void exit() {
                onExit();
            }

            @Override
            public void moreGame() {
                moreGames();
            }

			@Override
			public void shopTo(final Equipment equipment) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						new ShoppingDialog(MainActivity.this);
						index = -1;
						// Maps an equipment code to a purchase index; for example, `"lb101"` gives
						// 7 and `"hc301"` gives 4. Any other code leaves `index` at -1, and
						// nothing is ordered.
						if (equipment.code.equals("lb101")){ 
							index = 7;
						}else if(equipment.code.equals("lb201")) {
							index=8;
						}else if (equipment.code.equals("lb301")) {
							index=9;
						}else if (equipment.code.equals("lb401")) {
							index=10;
						}else if (equipment.code.equals("jx101")) {
							index=1;
						}else if  (equipment.code.equals("hc101")) {
							index=2;
						}else if  (equipment.code.equals("hc201")) {
							index=3;
						}else if  (equipment.code.equals("hc301")) {
							index=4;
						}else if  (equipment.code.equals("hc401")) {
							index=5;
						}else if  (equipment.code.equals("hc501")) {
							index=6;
						}
				        if(index!=-1){
				            // No new order is placed while the buy dialog is showing.
				            if(buyDialog!=null && buyDialog.isShowing()){
				                return ;
				            }
						/**
						 * 移动支付代码
						 */
						if (index == 10) {codeString = APPID;} else {codeString = APPID + "0";}
						//指定消费代码（paycode)
						if(mListener != null){
							// The order is placed on the UI thread; failures are only printed, and
							// the result arrives through `mListener`.
							MainActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									try {
										purchase.order(context, codeString+index, mListener);
									} catch (Exception e) {
										e.printStackTrace();
								}
							}});
						}

					}
				
				}});
			}
        	
        });
        initialize(manager, cfg);
    }

    private void onExit() {
        
        // The left button is the "yes" choice. The dialog is added to the current screen's game
        // stage, so it must be made on the render thread, as `onKeyDown` arranges.
        final MessageDialog aDialog = MessageDialog.make("是" , "否", "是否退出游戏?");
        aDialog.show(BaseGame.getIntance().getBaseScreen().getGameStage());
        aDialog.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(Actor arg0) {                           
                // Ends the process directly, so lifecycle callbacks such as `onDestroy` do not
                // run.
                android.os.Process.killProcess(android.os.Process.myPid());  
            }
            
        });

    }

    
     /**
     * 计费对话框
     */
   private void showProgressDialog(){
     // Creates the dialog only if it does not exist yet; in the normal path `onCreate` has already
     // built it.
     if(mProgressDialog == null){
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("请稍候.....");
     } 
    // The `isShowing` check keeps repeated calls from showing the dialog twice.
    if(!mProgressDialog.isShowing()){
        mProgressDialog.show();
    }
   }
    
    public void dismissProgressDialog(){
        if(mProgressDialog != null && mProgressDialog.isShowing()){
          mProgressDialog.dismiss();
        }
    }
    
    private void moreGames() {

    }

    public static MainActivity getInstance() {
        return instance;
    }

  private String SENT_SMS_ACTION= "SENT_SMS_ACTION";
    
    private SMSCallback callback;


  
  private void regist(){
      registerReceiver(receiver, new IntentFilter(SENT_SMS_ACTION));
  }
       
  
  private BroadcastReceiver receiver = new BroadcastReceiver(){
      @Override
      public void onReceive(Context context, Intent intent) {
          // Reads the result code of the sent-SMS broadcast registered in `regist`; anything other
          // than `RESULT_OK` counts as a failure and is passed on with that code.
          switch (getResultCode()) {
          
              case Activity.RESULT_OK:
                  if(callback!=null){
                      callback.onOk();
                  }
                  // The callback is cleared after either outcome, so each callback hears about at
                  // most one send.
                  callback=null;
                  break;
              default:
                  if(callback!=null){
                      callback.onFaild(getResultCode());
                  }
                  callback = null;
                
                  break;
          
          }
      }
  };


@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Reacting only when the repeat count is 0 keeps a held back key from posting several exit
	// prompts.
	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		// The exit dialog goes on the game's stage, so it is made on the render thread.
		postRunnable(new Runnable() {
			public void run() {
				onExit();
			}
		});
		// Returning true consumes the back key, so the activity is not finished by the default
		// handling.
		return true;
	}
	 return super.onKeyDown(keyCode, event);
}

// load sounds
public void loadSound() {
	if (soundPool == null) {
		// Allows at most 5 sounds to play at once, on the music stream. Loading happens only once
		// because of the null check.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);
		// Each `load` returns a sound id, which is stored under the `PubAssets` name used later by
		// `playEffect`.
		soundPoolMap.put(PubAssets.sound_baozha, soundPool.load(this, R.raw.baozha, 1));
		soundPoolMap.put(PubAssets.sound_huidao, soundPool.load(this, R.raw.huidao, 1));
		soundPoolMap.put(PubAssets.sound_jiangshi, soundPool.load(this, R.raw.jiangshigongji, 1));
		soundPoolMap.put(PubAssets.sound_jiaobu, soundPool.load(this, R.raw.jiaobu, 1));
		soundPoolMap.put(PubAssets.sound_rengshoulei, soundPool.load(this, R.raw.rengshoulei, 1));
		soundPoolMap.put(PubAssets.sound_shengli, soundPool.load(this, R.raw.shengli, 1));
		soundPoolMap.put(PubAssets.sound_shibai, soundPool.load(this, R.raw.shibai, 1));
		soundPoolMap.put(PubAssets.sound_shouqiang, soundPool.load(this, R.raw.shouqiang, 1));
		soundPoolMap.put(PubAssets.sound_zhongdan, soundPool.load(this, R.raw.zhongdan, 1));
	}
}


public void playEffect(String id) {
	// Uses the game's effect volume for both channels; a volume of 0 or less skips playback
	// entirely.
	float vol = BaseGame.getIntance().getEffect();
	if(vol <= 0)
		return;
        synchronized(soundPoolMap) {
            try {
                Integer index = soundPoolMap.get(id);
                if (index != null) {
                	// Only positive ids are played, with priority 1, no looping and normal rate.
                	// An unknown name gives null and plays nothing.
                	if(index > 0)
                		soundPool.play(index, vol, vol, 1, 0, 1f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
}

@Override
protected void onDestroy() {
    // Pairs with `regist` in `onCreate`; the pool is released before the superclass teardown.
    unregisterReceiver(receiver);
    soundPool.release();
    super.onDestroy();
}
}

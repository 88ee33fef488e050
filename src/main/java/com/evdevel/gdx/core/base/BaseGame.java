/*
 * Owns the current screen, a back stack of pushed screens, a transition stage and the network
 * session, and passes render, resize, pause, resume and dispose on to the current screen. Every
 * screen change goes through handler, which may unload assets and load a set before its callback
 * installs the new screen. The fade variants run that between the transition's hidden and show
 * callbacks, with input switched off in between and restored by setTouchRunnable. Once create
 * starts the public asset load, its finish callback calls initFirstScreen. Server messages reach
 * messageListener, which edits cached session attributes and notifies registered listeners; send
 * answers from that cache when it can, otherwise it sends a JSON request.
 */
package com.evdevel.gdx.core.base;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.gdx.core.BridgeListener;
import com.evdevel.gdx.core.base.BaseAssets.LoadEventListener;
import com.evdevel.gdx.core.transition.BaseTransition;
import com.evdevel.gdx.core.transition.FadeTransition;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.evdevel.net.IoSession;
import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.LoadingDialog;
import org.evdevel.zombies.MessageDialog;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.entity.SessionUser;
import org.evdevel.zombies.enums.LoadType;
import org.evdevel.zombies.graphics.FPS;
import org.evdevel.zombies.graphics.Loading;
import org.evdevel.zombies.interfaces.MessageListener;
import org.evdevel.zombies.interfaces.OnClickListener;
import org.evdevel.zombies.interfaces.ResultListener;
import org.evdevel.zombies.interfaces.TimerInterface;
import org.evdevel.zombies.network.ClientNetService;
import org.evdevel.zombies.screen.MenuScreen;
import org.evdevel.zombies.utils.Singleton;

/**
 * Subclasses supply the first screen and the music per screen; the constructor stores itself for
 * getIntance, so the most recently constructed instance is the one every static lookup returns.
 */
public abstract class BaseGame implements ApplicationListener{
	private static BaseGame intance;
	/**
	 * Public assets whose load-finish callback, set in create, starts the first screen; render
	 * calls loading() on them every frame.
	 */
	protected PubAssets loadPublicAssets;
	/**
	 * Per-screen assets that handler unloads or loads depending on the LoadType; render also calls
	 * loading() on them every frame.
	 */
	protected BaseAssets assets;
	/**
	 * Holds only the transition image; getTransitionImage hands out its root group.
	 */
	protected Stage transitionStage;
	protected BaseScreen baseScreen;


	protected Music curMusic;

	/**
	 * Music and effect volumes start at 1; the setters push new values to the current music and
	 * the shared sound pool.
	 */
	private float volume = 1;
	private float effect = 1;

	/**
	 * Set by pause unless the Singleton flag is set; resume shows the bridge listener's pause UI
	 * once and clears it.
	 */
	boolean isPause;

	protected SpriteBatch batch;

	private FPS fps;
	public LoadingDialog loadingDialog;

	private ClientNetService clientNetService;
	/**
	 * Assigned only after a successful connect; send and messageListener read cached attributes
	 * from it.
	 */
	public IoSession session;


	// 临时账号
	public String tempUsername;
	// 临时密码
	public String tempPassword;

	/**
	 * Notified by messageListener and by cache hits in send; those loops go over a copy, so a
	 * listener may add or remove itself while being notified.
	 */
	private List<MessageListener> messageListeners;
	// 返会数据
	public List<ResultListener> resultListeners;

	public SessionUser currentUser; // 用户信息

	private Loading loading;

	/**
	 * setListener must have been called before this runs, because initDatabase is called on that
	 * listener before the network service is built.
	 */
	public void create() {
		assets = new Assets();
	
		transitionStage = new Stage(2, 2, false);

		Assets.transition = new Texture(Gdx.files.internal("transition.png"));

		Assets.wait = new Texture(Gdx.files.internal("wait.png"));
		Image image = new Image(Assets.transition);
		transitionStage.addActor(image);
		// The transition image starts fully transparent, so it covers nothing until its alpha is
		// raised.
		transitionStage.getRoot().getColor().a = 0f;

		Assets.skin = new Skin(Gdx.files.internal("skin/uiskin.json"));
		// Linear filtering on the default font's texture keeps scaled text smooth.
		Assets.skin.getFont("default-font").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Assets.font = Assets.skin.getFont("default-font");
	
		loading = new Loading();

		loadingDialog = new LoadingDialog();
		fps = new FPS();

		batch = new SpriteBatch();

		listener.initDatabase();
		clientNetService = new ClientNetService(getSqliteDriver(), getSqliteUrl());
		messageListeners = new ArrayList<MessageListener>();
		resultListeners = new ArrayList<ResultListener>();
		clientNetService.setMessageListener(messageListener);
		loadPublicAssets = new PubAssets();
		// initFirstScreen runs only after the public assets finish loading, which render drives by
		// calling loading() each frame.
		loadPublicAssets.setLoadEventListener(new LoadEventListener() {

			@Override
			public void loadFinish() {
				initFirstScreen();
			}
		});
	}
	public abstract void initFirstScreen();
	public abstract void setMusic(BaseScreen baseScreen);

	/**
	 * The null checks let this run even if create stopped part way; statics created in create are
	 * released here too.
	 */
	public void dispose() {
		if(baseScreen != null)baseScreen.dispose();
		if(assets != null)assets.unloadAssets();
		if(loadPublicAssets != null)loadPublicAssets.unloadAssets();
		if(batch != null)batch.dispose();
		if(transitionStage != null)transitionStage.dispose();
		if(Assets.skin != null)Assets.skin.dispose();
		if(Assets.transition != null)Assets.transition.dispose();
		if(Assets.wait != null)Assets.wait.dispose();
	}

	/**
	 * When the Singleton flag is set the pause is not recorded, so the next resume shows no pause
	 * UI; resume clears the flag either way.
	 */
	public void pause() {
		if (baseScreen != null)
			baseScreen.pause();
		if (!Singleton.getIntance().isYidong()) {
			isPause = true;
		}
	}

	public String getSqliteDriver() {
		return "org.sqlite.JDBC";
	}

	public String getSqliteUrl() {

		return "jdbc:sqlite:zieckey.db";
	}

	public void resume() {
		if (isPause) {
			BaseGame.getIntance().getListener().showPause();
			isPause = false;
		}
		Singleton.getIntance().setYidong(false);
		if (baseScreen != null)
			baseScreen.resume();
	}

	/**
	 * Draw order puts the transition stage over the screen and the loading indicator over both.
	 * The indicator is centred horizontally at y 50, e.g. screen width 800 and indicator width 200
	 * give x 300.
	 */
	public void render() {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT); // 清屏
		if (baseScreen != null)
			baseScreen.render(Gdx.graphics.getDeltaTime());
		transitionStage.act(Gdx.graphics.getDeltaTime());
		transitionStage.draw();
		
		if(isLoadingShow)loading.draw(batch, (Gdx.graphics.getWidth() - loading.getWidth()) / 2, 50);
		if(assets != null)assets.loading();
		if(loadPublicAssets != null)loadPublicAssets.loading();
	}

	public void resize(int width, int height) {
		if (baseScreen != null)
			baseScreen.resize(width, height);
	}

	/**
	 * Screens saved by pushScreen and restored by popScreen; they are hidden rather than disposed
	 * while stacked.
	 */
	protected Stack<BaseScreen> baseScreenStack = new Stack<BaseScreen>();
	/**
	 * isLoadingShow starts true so the loading indicator is drawn from the first frame until the
	 * first screen change finishes.
	 */
	public BaseGame() {
		intance = this;
		isLoadingShow = true;
	}

	/**
	 * True while a screen change is loading; only then does render draw the loading indicator.
	 */
	private boolean isLoadingShow;
	/**
	 * Swaps without a transition: the old screen is disposed first, the new one is created and
	 * sized in the callback, input comes back at once, and a server connection is started.
	 */
	public void setScreen(final BaseScreen baseScreen,final LoadType type,final int stated) {
		setInputDisable();
		if (this.baseScreen != null)
			this.baseScreen.dispose();

		handler(type, stated, new LoadEventListener() {
			
			@Override
			public void loadFinish() {
				
				setMusic(baseScreen);
				if(isLoadingShow)isLoadingShow = false;
				BaseGame.this.baseScreen = baseScreen;
				if (BaseGame.this.baseScreen != null) {
					BaseGame.this.baseScreen.create();
					BaseGame.this.baseScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
				}
				setInputProcessor();
				// Of all the screen-change paths, only this one starts a connection.
				netconnetion();
			}
		});
	}

	/**
	 * The old screen is shown until the fade-out has covered it, then disposed and dropped on the
	 * render thread, so it is not rendered after disposal. Input comes back through
	 * setTouchRunnable once the fade-in ends.
	 */
	public void setScreen(final BaseTransition transition,final  BaseScreen baseScreen,final LoadType type,final int stated) {
		setInputDisable();
		transition.hidden(new Runnable() {

			@Override
			public void run() {
				if (BaseGame.this.baseScreen != null)
					BaseGame.this.baseScreen.dispose();
				BaseGame.this.baseScreen = null;

				handler(type, stated, new LoadEventListener() {
					
					@Override
					public void loadFinish() {
						 if(isLoadingShow)isLoadingShow = false;
						BaseGame.this.baseScreen = baseScreen;
						setMusic(baseScreen);
						if (BaseGame.this.baseScreen != null) {
							BaseGame.this.baseScreen.create();
							BaseGame.this.baseScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
							// show, and with it the input restore, runs only for a non-null
							// screen.
							transition.show(setTouchRunnable);
						}
					}
				});
				
			}
		});
		

	}

	public void pushScreen(final BaseTransition transition,final  BaseScreen baseScreen,final LoadType type,final int stated) {
		setInputDisable();
		// Hidden rather than disposed, so popScreen can later show it again without creating it.
		if (this.baseScreen != null)
			this.baseScreen.hide();
		transition.hidden(new Runnable() {
			
			@Override
			public void run() {
				handler(type, stated, new LoadEventListener() {
					
					@Override
					public void loadFinish() {
						
						 if(isLoadingShow)isLoadingShow = false;
						// The outgoing screen is pushed only when loading finishes; a null current
						// screen is pushed as null and popScreen would restore null.
						baseScreenStack.push(BaseGame.this.baseScreen);
						BaseGame.this.baseScreen = baseScreen;
						setMusic(baseScreen);
						if (BaseGame.this.baseScreen != null) {
							BaseGame.this.baseScreen.create();
							BaseGame.this.baseScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
							transition.show(setTouchRunnable);
						}
					}

				});
			}
		});
	}

	/**
	 * Once the fade-out has covered it, the current screen is disposed, dropped so that it is not
	 * rendered, and replaced by the stack top. pop() throws EmptyStackException if nothing was
	 * pushed.
	 */
	public void popScreen(final BaseTransition transition,final LoadType type,final int stated) {
		setInputDisable();
		transition.hidden(new Runnable() {
			
			@Override
			public void run() {
				if (baseScreen != null)
					baseScreen.dispose();
				baseScreen = null;
				handler(type, stated, new LoadEventListener() {
					
					@Override
					public void loadFinish() {
						 if(isLoadingShow)isLoadingShow = false;
						// Stack order is last in, first out, so each pop returns the screen that
						// the most recent push replaced.
						baseScreen = baseScreenStack.pop();
						setMusic(baseScreen);
						if (baseScreen != null) {
							// show rather than create, because the restored screen was already
							// created before it was pushed.
							baseScreen.show();
							baseScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
							transition.show(setTouchRunnable);
						}
						
					}

				});
			}
		});

		
	}

	/**
	 * These wrappers all use FadeTransition(0.5f); the one-argument forms pass NODISS_NOLOAD and
	 * -1, so no assets change and the callback runs inside handler.
	 */
	public void change(BaseScreen baseScreen, LoadType type, int stated) {
		setScreen(new FadeTransition(0.5f), baseScreen, type, stated);
	}

	public void change(BaseScreen baseScreen) {
		change(baseScreen,  LoadType.NODISS_NOLOAD, -1);
	}

	public void push(BaseScreen baseScreen, LoadType type, int stated) {
		pushScreen(new FadeTransition(0.5f), baseScreen, type, stated);
	}

	public void push(BaseScreen baseScreen) {
		push(baseScreen, LoadType.NODISS_NOLOAD,-1);
	}

	public void pop(LoadType type, int stated) {
		popScreen(new FadeTransition(0.5f), type, stated);
	}

	public void pop() {

		pop(LoadType.NODISS_NOLOAD, -1);
	}

	/**
	 * Passed to transition.show so that input returns only once the fade-in has ended.
	 */
	Runnable setTouchRunnable = new Runnable() {

		@Override
		public void run() {
			setInputProcessor();
		}
	};

	/**
	 * A fresh multiplexer holding only the screen's stage replaces any earlier processor; with no
	 * screen the processor is left unchanged.
	 */
	public void setInputProcessor() {
		
		if (baseScreen != null) {
			InputMultiplexer inputMultiplexer = new InputMultiplexer();
			inputMultiplexer.addProcessor(baseScreen.getGameStage());
			Gdx.input.setInputProcessor(inputMultiplexer);
		}
	}

	/**
	 * Input is cleared only when a screen exists; otherwise the current processor stays.
	 */
	public void setInputDisable() {
		if (baseScreen != null)
			Gdx.input.setInputProcessor(null);
	}

	public BaseScreen getBaseScreen() {
		return baseScreen;
	}

	public Group getTransitionImage() {
		return transitionStage.getRoot();
	}

	/**
	 * Each call starts its own new thread; a null runnable is ignored.
	 */
	public void startThread(Runnable runnable) {
		if (runnable != null) {
			Thread thread = new Thread(runnable);
			thread.start();

		}
	}

	public float getVolume() {
		return volume;
	}

	public void setVolume(float volume) {
		this.volume = volume;
		if (curMusic != null)
			curMusic.setVolume(volume);
	}

	public float getEffect() {
		return effect;
	}

	public void setEffect(float effect) {
		this.effect = effect;
		if (PubAssets.soundPool != null)
			PubAssets.soundPool.setVolume(effect);
	}

	/**
	 * Connection is attempted on a background thread. On failure, a dialog offers retry, which
	 * calls this method again. That dialog is shown on the render thread, on the current screen,
	 * if there is one.
	 */
	public void netconnetion() {

		startThread(new Runnable() {

			@Override
			public void run() {
				// The bridge listener's progress is shown before the attempt and hidden after it,
				// whether connect succeeds or fails.
				listener.showProgress();
				if (!clientNetService.connect()) {
					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							if (getBaseScreen() == null)
								return;
							MessageDialog dialog = MessageDialog.make("重新连接", "放弃连接",
									"连接服务器失败请重试!");
							dialog.setLeftClickListener(new OnClickListener() {
								
								@Override
								public void onClick(Actor actor) {
									netconnetion();
								}
							});
							dialog.show(getBaseScreen().getGameStage());
						}
					});
					
				} else {
					session = clientNetService.getSession();
				}
				listener.hiddenProgress();
			}
		});

	}

	public void setListener(BridgeListener listener) {
		this.listener = listener;
	}

	public BridgeListener getListener() {
		return this.listener;
	}

	public static BaseGame getIntance() {

		return intance;
	}

	private BridgeListener listener;

	/**
	 * Each case turns the loading indicator on, and the callback turns it off. DISS types unload
	 * the current assets first; LOAD types hand stated and the callback to setStated; NOLOAD types
	 * call loadFinish before returning. Any other value does nothing and calls no callback.
	 */
	public void handler(LoadType type, int stated, LoadEventListener listener) {
		switch (type) {
		case DISS_LOAD:
			if(!isLoadingShow)	isLoadingShow = true;
			assets.unloadAssets();
			assets.setStated(stated, listener);
			break;
		case DISS_NOLOAD:
			if(!isLoadingShow)isLoadingShow = true;
			assets.unloadAssets();
			listener.loadFinish();
			// setState runs after the callback, so the new screen's create has already run by
			// then.
			assets.setState();
			
			break;
		case NODISS_LOAD:
			if(!isLoadingShow)isLoadingShow = true;
			assets.setStated( stated, listener);
			break;
		case NODISS_NOLOAD:
			if(!isLoadingShow)isLoadingShow = true;
			listener.loadFinish();
			break;
		default:
			break;
		}
	}

	public IoSession getSession() {
		return session;
	}

	/**
	 * Case 200 removes the first entry whose user_id equals data's "data" int from the array
	 * cached under attribute 106; case 201 appends data's "data" object to it. Both then call
	 * send(106), which finds the attribute cached and passes the edited object to listeners
	 * without contacting the server. With no cached attribute, both cases do nothing at all.
	 */
	private MessageListener messageListener = new MessageListener() {

		@Override
		public void onReceived(int type, JSONObject data) {
			JSONObject obj = (JSONObject)session.getAttribute(106);
			switch (type) {
			case 200:
				if (obj != null) {
					try {
						int tmpFriendId = data.getInt("data");
						JSONArray friendArray = (JSONArray) obj.get("data");
						for (int i = 0; i < friendArray.length(); i++) {
							if ( friendArray.getJSONObject(i).getInt("user_id")==tmpFriendId) {
								friendArray.remove(i);
								break;
							}
						}
						send(106);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 201:
				if (obj != null) {
					try {
						JSONObject tmpFriendInfo = data.getJSONObject("data");
						JSONArray friendArray = (JSONArray) obj.get("data");
						friendArray.add(tmpFriendInfo);
						send(106);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 206:
				// Drops every cached attribute, so later sends go to the server again, then
				// returns to the menu with menu assets reloaded.
				BaseGame.getIntance().session.removeAllAttribute();
				GameManager.getIntance().change(new MenuScreen(),LoadType.DISS_LOAD,Assets.STATED_MENU);
				GameManager.getIntance().getListener().showToast("请重试");
				// falls through: registered listeners are notified as well
			default:
				for (MessageListener listener : new ArrayList<MessageListener>(messageListeners)) {
					listener.onReceived(type, data);
				}
				break;
			}

		}

		@Override
		public void onFaild(String error) {
			for (int i = 0; i < messageListeners.size(); i++) {
				messageListeners.get(i).onFaild(error);
			}
		}

		@Override
		public void onClosed(IoSession session) {
			// Returns to the menu with its assets reloaded and shows a toast; the session field
			// itself is left as it was.
			GameManager.getIntance().change(new MenuScreen(), LoadType.DISS_LOAD,Assets.STATED_MENU);
			GameManager.getIntance().getListener().showToast("网络断开，请重新登录");
		}
		
		@Override
		public void timeout() {
			
		}
	};

	/**
	 * Duplicates are ignored, so a listener registered twice is notified once.
	 */
	public void addMessageListener(MessageListener listener) {
		synchronized (messageListeners) {

			if (messageListeners != null && !messageListeners.contains(listener))
				messageListeners.add(listener);
		}
	}

	public void removeMessageListener(MessageListener listener) {
		synchronized (messageListeners) {

			if (messageListeners != null)
				messageListeners.remove(listener);
		}
	}

	public void addResultListener(ResultListener listener) {
		if (resultListeners != null && !resultListeners.contains(listener))
			resultListeners.add(listener);
	}

	public void removeResultListener(ResultListener listener) {
		if (resultListeners != null)
			resultListeners.remove(listener);
	}

	/**
	 * Sends a request that carries only the type field.
	 */
	public void send(int type) throws JSONException {
		send(type, null, null);
	}

	/**
	 * A cached session attribute for type is passed to listeners at once and nothing is sent.
	 * Otherwise keys and values are paired by index up to keys.length, e.g. keys {a,b} and values
	 * {1,2} give {type, a:1, b:2}. With no open session, a reconnect starts and a toast is shown.
	 */
	public void send(int type, String[] keys, Object[] values) throws JSONException {
		if (session != null && !session.isClosing()) {
			Object obj = session.getAttribute(type);
			if (obj == null) {
				JSONObject parameters = new JSONObject();
				parameters.put("type", type);
				if (keys != null && values != null) {
					for (int i = 0; i < keys.length; i++) {
						parameters.put(keys[i], values[i]);
					}
				}
				clientNetService.send(parameters);
			} else {
				JSONObject data = (JSONObject) obj;
				for (MessageListener listener : new ArrayList<MessageListener>(messageListeners)) {
					listener.onReceived(type, data);
				}
			}
		} else {
			netconnetion();
			listener.showToast("请求失败请重新请求！");

		}
	}


	

	public SessionUser getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(SessionUser currentUser) {
		this.currentUser = currentUser;
	}

	/**
	 * The dialog is shown on the current screen's stage.
	 */
	public void showProgress() {
		if (loadingDialog != null) {
			loadingDialog.show(baseScreen.getGameStage());
		}
	}
	
	/**
	 * Uses no timer callback.
	 */
	public void showProgress(long timerout) {
		showProgress(timerout, null);
	}
	
	public void showProgress(long timerout,TimerInterface timer) {
		if (loadingDialog != null) {
			loadingDialog.show(baseScreen.getGameStage(),timerout,timer);
		}
	}

	public void cancelProgress() {
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
	}

	public void hiddenProgress() {
		if (loadingDialog != null) {
			loadingDialog.hide();
		}
	}

	/**
	 * Resolves file through the current thread's context class loader rather than Gdx.files.
	 */
	public InputStream getAssetsResourceAsStream(String file) {
		return Thread.currentThread().getContextClassLoader().getResourceAsStream(file);
	}
	
}

/*
 * Builds the item-detail panel of the shop and runs its purchase flow. The constructor lays out
 * one of three variants, chosen by the mall and gift flags: an H-coin mall, a gift-pack mall, or a
 * store priced in both coins. update(Equipment) fills the panel for the selected item and must run
 * before any button click or quantity callback, because those read the equipment field. A click
 * confirms through a MessageDialog, then calls send(110, ...) followed by send(112). The type-112
 * reply comes back through update(int, JSONObject), which overwrites the cached balances and the
 * two static wallet labels.
 */
package org.evdevel.zombies.actor;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.base.BaseGame;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.evdevel.zombies.Button;
import org.evdevel.zombies.Division;
import org.evdevel.zombies.GameManager;
import org.evdevel.zombies.MessageDialog;
import org.evdevel.zombies.abstracts.Armor;
import org.evdevel.zombies.abstracts.Equipment;
import org.evdevel.zombies.abstracts.Hurl;
import org.evdevel.zombies.abstracts.Medical;
import org.evdevel.zombies.abstracts.Remote;
import org.evdevel.zombies.assets.Assets;
import org.evdevel.zombies.assets.LoadHomeAssets;
import org.evdevel.zombies.assets.PubAssets;
import org.evdevel.zombies.dialog.HcoinGiftDialog;
import org.evdevel.zombies.entity.Hero;
import org.evdevel.zombies.interfaces.OnClickListener;
import org.evdevel.zombies.interfaces.SingleClickListener;
import org.evdevel.zombies.interfaces.TimerInterface;
import org.evdevel.zombies.utils.Singleton;
import org.evdevel.zombies.vo.Grenades;
import org.evdevel.zombies.vo.Mines;
import org.evdevel.zombies.vo.Timing;

public class ShopDetail extends Division implements TurnPage.TurnPageListener {

	/**
	 * Holds the most recently constructed panel, because the constructor overwrites it. The
	 * recharge handler passes it to HcoinGiftDialog.
	 */
	private static ShopDetail instance;
	
	/**
	 * Shared by every instance and reassigned by each constructor, so the static getters and the
	 * 112 reply handler always update the labels of the newest panel.
	 */
	public static Label userHCoin;
	public static Label userMCoin;
	public static ShopDetail getInstance() {
		return instance;
	}
	
	/**
	 * Both buttons share clickListener, which routes on the actor name set here. Renaming a button
	 * without changing the matching check in onClicked breaks its purchase path.
	 */
	public Button hCoinButton;
	public Button mCoinButton;

	private Division itemBox;
	private Image item_image;
	private Label mMoney;
	private Label hMoney;
	private Label itemName;
	private Label iteminfo;
	private TurnPage turnpage;
	private Label hCoinCount;
	public Division moneybackGround;
	/**
	 * Set by the constructor, but setGift can change it later; the layout is not rebuilt, while
	 * onClicked and update(Equipment) branch on the new value.
	 */
	private boolean isGift;
	private Label mCoinCount;
	private HorizontalGroup shopCountdiv;
	/**
	 * Chooses between the layout that shows only H coin and the layout that shows both coins, and
	 * selects matching branches in update(Equipment), forward and backward.
	 */
	private boolean isMall;
	private Stage stage;
	
	public ShopDetail(boolean isMall, boolean isGift, Stage stage) {
		// Assigned first so getInstance() returns this panel even while the rest of the layout is
		// still being built.
		instance = this;
		this.stage = stage;
		this.isGift = isGift;
		this.isMall = isMall;
		Division division = new Division();

		NinePatch ninePatch = new NinePatch(PubAssets.tranBackgroud,10,10,10,10);
		final HorizontalGroup itemNameBackGround = new HorizontalGroup();
		itemNameBackGround.setBackground(new NinePatchDrawable(ninePatch));
		itemNameBackGround.setSize(440,40);
		// 商品名称
		this.itemName = new Label("", Assets.skin);
		itemName.setSize(400, 15);
		itemNameBackGround.addActor(itemName);
		
		Division boxAndMoneyDiv = new Division();
		itemBox = new Division(PubAssets.grid);
		item_image = new Image();
		itemBox.add(item_image);
		
		Division moneyDiv = new Division();
		mMoney = new Label("末世币:", Assets.skin);
		hMoney = new Label("H币:", Assets.skin);
		// Only one unit-price label joins the layout, so update(Equipment) writes hMoney only for
		// a mall panel and mMoney only otherwise.
		if (isMall) {
			moneyDiv.add(hMoney);
		} else {
			moneyDiv.add(mMoney).row();
		}
		boxAndMoneyDiv.add(itemBox);
		boxAndMoneyDiv.add(moneyDiv).padLeft(30);
		// 商品信息
		HorizontalGroup infobackGround = new HorizontalGroup();
		infobackGround.setSize(388, 90);
		infobackGround.setBackground(new NinePatchDrawable(new NinePatch(
				LoadHomeAssets.itemInfo, 40, 40, 40, 40)));
		infobackGround.setWidth(new Image(LoadHomeAssets.itemInfo).getWidth());
		this.iteminfo = new Label("", Assets.skin);
		// A gift panel has no quantity row, so the description label is given the taller 140-pixel
		// box to fill that space.
		if (!isGift) {
			iteminfo.setSize(350, 90);
		}else {
			iteminfo.setSize(350, 140);
		}
		iteminfo.setWrap(true);
		infobackGround.addActor(iteminfo);

		// 商品数量选择
		turnpage = new TurnPage(TurnPage.TurnPageStyle.ADDSTYLE);
		// The pager calls forward or backward on this panel after each quantity change, which
		// keeps the total labels in step with getIndex().
		turnpage.setTotal(20);
		turnpage.setTurnPageListener(this);

		final HorizontalGroup buttonDiv = new HorizontalGroup();
		buttonDiv.setWidth(388);
		moneybackGround = new Division(LoadHomeAssets.moneyInfo);

		shopCountdiv = new HorizontalGroup();

		HorizontalGroup	shopButtondiv = new HorizontalGroup();

		// 购买按钮

		if (isGift) {
			// A gift panel reuses hCoinButton with the libao atlas image. It keeps the name
			// hCoinButton, but onClicked checks isGift before it looks at names, so the gift
			// branch wins.
			hCoinButton = Button.make(PubAssets.click_button,
					LoadHomeAssets.home_libao_atlas.findRegion("000"));
		} else {
			hCoinButton = Button.make(PubAssets.click_button,
					LoadHomeAssets.hCoinBuyFont);
		}
		hCoinButton.setName("hCoinButton");
		// clickListener is a field initializer, and Java runs field initializers before the
		// constructor body, so it is already non-null here even though it is declared further
		// down.
		hCoinButton.addListener(clickListener);

		mCoinButton = Button.make(PubAssets.click_button,
				LoadHomeAssets.mCoinBuyFont);
		mCoinButton.setName("mCoinButton");
		mCoinButton.addListener(clickListener);

		// For a mall, one total label and one buy button share buttonDiv in two 194-pixel halves.
		// mCoinButton is built but never added to this layout.
		if (isMall) {
			hCoinCount = new Label("共计H币:", Assets.skin);
			hCoinCount.setFontScale(.8f);
			Division div1 = new Division();
			div1.setWidth(194);
			Division div2 = new Division();
			div2.setWidth(194);
			
			div1.add(hCoinCount);
			div2.add(hCoinButton);
			buttonDiv.addActor(div1);
			buttonDiv.addActor(div2);

			// The gift variant shows both balances. The plain mall variant shows the H-coin
			// balance and a recharge button named chongzhi, which routes to HcoinGiftDialog.
			if (isGift) {

				userMCoin = new Label("末世币:", Assets.skin);
				userHCoin = new Label("H币:", Assets.skin);

				moneybackGround.add(userMCoin).left().expand().padLeft(15);
				moneybackGround.add(userHCoin).right().expand().padRight(5);

			} else {
				userHCoin = new Label("H币:", Assets.skin);
				// Not shown in this panel; assigned so that the coin replies can still set it.
				userMCoin = new Label("末世币:", Assets.skin);
				Button chongzhi = Button.make(LoadHomeAssets.chongzhi);
				chongzhi.setName("chongzhi");
				chongzhi.addListener(clickListener);

				moneybackGround.add(userHCoin).left().expand().padLeft(15);
				moneybackGround.add(chongzhi).right().expand().padRight(5);
			}

		} else {
			// The store variant shows a per-currency total row (shopCountdiv) above a row holding
			// both buy buttons, each in its own 190-pixel half.
			mCoinCount = new Label("共计末世币:", Assets.skin);
			mCoinCount.setWidth(190);
			mCoinCount.setFontScale(.8f);
			hCoinCount = new Label("共计H币:", Assets.skin);
			hCoinCount.setFontScale(.8f);
			hCoinCount.setWidth(190);

			shopCountdiv.setWidth(388);
			shopCountdiv.addActor(mCoinCount);
			shopCountdiv.addActor(hCoinCount);

			HorizontalGroup leftdiv = new HorizontalGroup();
			leftdiv.setWidth(190);
			leftdiv.addActor(mCoinButton);

			HorizontalGroup rightdiv = new HorizontalGroup();
			rightdiv.setWidth(190);
			rightdiv.addActor(hCoinButton);
			shopButtondiv = new HorizontalGroup();
			shopButtondiv.setWidth(388);
			shopButtondiv.addActor(leftdiv);
			shopButtondiv.addActor(rightdiv);

			userMCoin = new Label("末世币:", Assets.skin);
			userHCoin = new Label("H币:", Assets.skin);

			moneybackGround.add(userMCoin).left().expand().padLeft(15);
			moneybackGround.add(userHCoin).right().expand().padRight(5);
		}

		// Rows go top to bottom: name bar, image with price, description, quantity pager (skipped
		// for gifts), totals or buttons, and the wallet bar.
		division.add(itemNameBackGround).top().left().padLeft(-8).colspan(2)
				.row();
		division.add(boxAndMoneyDiv).left().padTop(10).padLeft(45).row();
		division.add(infobackGround).left().padLeft(15).padTop(10)
				.row();
		if (!isGift) {
			division.add(turnpage).padTop(20).row();
		}
		if (isMall) {
			division.add(buttonDiv).padTop(40).padBottom(20).row();
		}else {
			division.add(shopCountdiv).padTop(5).row();
			division.add(shopButtondiv).padTop(5).padBottom(-15).row();
		}
		division.add(moneybackGround).left().padLeft(15).padTop(20);
		
		add(division);
			
	}
	
	/**
	 * Routes every button of the panel by the clicked actor's name: the gift flag first, then the
	 * H-coin buy, the m-coin buy, and recharge. Each buy path checks the balance before it opens a
	 * confirmation dialog.
	 */
	SingleClickListener clickListener = new SingleClickListener() {

		/**
		 * 判断能否购买所选的投掷技能
		 * 
		 * @param hurl
		 *            已拥有的同类技能
		 * @return 1 未拥有, 2 高一级, -1 越级, -2 已解锁
		 */
		public int isBuyGoods(Hurl hurl) {
			// Compares the selected level with the owned level. For example, with level 2 owned,
			// choosing 3 gives 2 (allowed), choosing 4 gives -1, and choosing 1 or 2 gives -2. A
			// null owned skill gives 1.
			return (hurl != null) ? ((equipment.getLevel() - hurl.getLevel() == 1) ? 2
					: ((equipment.getLevel() - hurl.getLevel() > 1) ? -1
							: ((equipment.getLevel() > hurl.getLevel()) ? 0 : -2)))
					: 1;
		}

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			// 購買代碼
			System.out.println(event.getListenerActor().getName());
			// A gift purchase skips the balance and level checks. It hands the equipment to the
			// platform listener's shopTo and stores it in the Singleton as the libao equipment.
			if(isGift){
				System.out.println("礼包购买");
				BaseGame.getIntance().getListener().shopTo(equipment);
				Singleton.getIntance().setLibaoEquipment(equipment);
			}else if (event.getListenerActor().getName() == "hCoinButton") {
				// A buy_hcoin of -1 marks an item that cannot be bought with H coin;
				// update(Equipment) and the pager callbacks blank the H-coin total for the same
				// value.
				if (equipment.getBuy_hcoin() == -1) {
					BaseGame.getIntance().getListener()
							.showToast("强化基因不能用H币购买！");
				} else if (equipment instanceof Hurl) {
					Hero hero = Singleton.getIntance().getHero();
					int b = 0;
					if (equipment instanceof Grenades) {
						b = isBuyGoods(hero.getGrenades());
					} else if (equipment instanceof Mines) {
						b = isBuyGoods(hero.getMines());
					} else if (equipment instanceof Timing) {
						b = isBuyGoods(hero.getTiming());
					}
					switch (b) {
					case -2:
						BaseGame.getIntance().getListener()
								.showToast("技能已经解锁,无法重复购买！");
						return;
					case 2:
						break;
					case -1:
						BaseGame.getIntance().getListener()
								.showToast("无法越级购买技能");
						return;
					// Not owning the skill yet only permits its first level. For example, choosing
					// level 2 with nothing owned is refused here.
					case 1:
						if (equipment.getLevel() > 1) {
							BaseGame.getIntance().getListener()
									.showToast("无法越级购买技能");
							return;
						}
						break;
					case 0:
						break;
					default:
						return;
					}
					// For a throwable skill the quantity pager is hidden and left at 1, so the
					// check is against a single unit price, not against price times index.
					if (Singleton.getIntance().getUserInfo().getUser_hcoin() >= equipment
							.getBuy_hcoin()) {
						MessageDialog dialog = MessageDialog.make("确认", "取消",
								"您确认解锁" + equipment.getName());
						dialog.show(getStage());
						dialog.setLeftClickListener(new OnClickListener() {
							public void onClick(Actor paramActor) {
								try {
									// The progress overlay hides itself after 1500 or on cancel.
									// Nothing else here hides it when the 112 reply arrives.
									BaseGame.getIntance().showProgress(1500, new TimerInterface() {
										@Override
										public void onTimerout() {
											BaseGame.getIntance().hiddenProgress();	
										}

										@Override
										public void onCancel() {
											BaseGame.getIntance().hiddenProgress();
										}
									});
									// The unlock request carries isHurl true and no buy_count. The
									// H-coin balance is not lowered locally on this path; the new
									// value arrives with the 112 reply.
									BaseGame.getIntance().send(110,new String[]{"equip_buyHcion","equip_code","user_hcoin","isMall","isHurl"},new Object[]{equipment.getBuy_hcoin(),equipment.getCode(),Singleton.getIntance().getUserInfo().getUser_hcoin(),true,true});
									// Sent right after 110; its reply is handled by update(int,
									// JSONObject) and replaces the cached balances with the
									// server's values.
									BaseGame.getIntance().send(112);
									}
									catch (JSONException e) {
										e.printStackTrace();
									}
	
							}
	
						});
					} else {
						BaseGame.getIntance().getListener()
								.showToast("您的H币不足！请充值！");
					}
				} else {
					// The cost is unit price times the pager index. For example, a balance of 500
					// with price 30 and quantity 3 passes, since 90 ≤ 500, and the balance drops
					// to 410 after confirming.
					if (Singleton.getIntance().getUserInfo().getUser_hcoin() >= equipment
							.getBuy_hcoin() * turnpage.getIndex()) {
						MessageDialog dialog = MessageDialog.make("确认", "取消",
								"您确认购买" + equipment.getName());
						dialog.show(getStage());
						dialog.setLeftClickListener(new OnClickListener() {
							public void onClick(Actor paramActor) {
								try {
									BaseGame.getIntance().showProgress(1500, new TimerInterface() {
										@Override
										public void onTimerout() {
											BaseGame.getIntance().hiddenProgress();	
										}

										@Override
										public void onCancel() {
											BaseGame.getIntance().hiddenProgress();
										}
									});
									// The values are sent in the same order as the field names:
									// price, quantity, code, current balance, and isMall true.
									BaseGame.getIntance()
											.send(110,
													new String[] {
															"equip_buyHcion",
															"buy_count",
															"equip_code",
															"user_hcoin","isMall" },
													new Object[] {
															equipment.getBuy_hcoin(),
															turnpage.getIndex(),
															equipment.getCode(),
															Singleton
																	.getIntance()
																	.getUserInfo()
																	.getUser_hcoin(),true });
	
									// Deducts the cost locally right away so the label changes at
									// once. The 112 reply later overwrites the value with the
									// server's balance.
									Singleton.getIntance()
											.getUserInfo()
											.setUser_hcoin(
													Singleton.getIntance()
															.getUserInfo()
															.getUser_hcoin()
															- equipment
																	.getBuy_hcoin()
																	* turnpage
																			.getIndex());
									ShopDetail
											.getUserHCoin()
											.setText("H币:"
													+ Singleton.getIntance()
															.getUserInfo()
															.getUser_hcoin());
									// If the bought item is the hero's equipped medical item, its
									// count grows by the quantity just bought. Codes are compared
									// with equals here.
									if (Singleton.getIntance().getHero()
											.getMedical() != null
											&& equipment.getCode().equals(
													Singleton.getIntance()
															.getHero()
															.getMedical()
															.getCode())) {
										Singleton.getIntance()
												.getHero()
												.setMedicalCount(
														Singleton.getIntance()
																.getHero()
																.getMedicalCount()
																+ turnpage
																		.getIndex());
									}
									// A matching equipped throwable also gains the bought
									// quantity. Unlike the medical check above, this one compares
									// the codes with ==.
									if (Singleton.getIntance().getHero()
											.getHurl() != null) {
										if ((Singleton.getIntance().getHero()
												.getHurl().getCode() == equipment
												.getCode())) {
											Singleton.getIntance()
													.getHero()
													.setHurlCount(
															Singleton.getIntance()
																	.getHero()
																	.getHurlCount()
																	+ turnpage
																			.getIndex());
										}
									}
									BaseGame.getIntance().send(112);
								}
								catch (JSONException e) {
									e.printStackTrace();
								}
	
							}
						});
					} else {
						BaseGame.getIntance().getListener()
								.showToast("您的H币不足！请充值！");
					}
				}

			} else if (event.getListenerActor().getName() == "mCoinButton") {
				// This mirrors the H-coin path, using getUser_mcoin and getBuy_mcoin, and with no
				// -1 gate before the skill checks.
				if (equipment instanceof Hurl) {
					Hero hero = Singleton.getIntance().getHero();
					int b = 0;
					if (equipment instanceof Grenades) {
						b = isBuyGoods(hero.getGrenades());
					} else if (equipment instanceof Mines) {
						b = isBuyGoods(hero.getMines());
					} else if (equipment instanceof Timing) {
						b = isBuyGoods(hero.getTiming());
					}
					switch (b) {
					case -2:
						BaseGame.getIntance().getListener()
								.showToast("技能已经解锁,无法重复购买！");
						return;
					case 2:
						break;
					case -1:
						BaseGame.getIntance().getListener()
								.showToast("无法越级购买技能");
						return;
					case 1:
						if (equipment.getLevel() > 1) {
							BaseGame.getIntance().getListener()
									.showToast("无法越级购买技能");
							return;
						}
						break;
					case 0:
						break;
					default:
						return;
					}
					// The pager is hidden and left at 1 for throwable skills, so a single unit
					// price is compared against the m-coin balance.
					if (Singleton.getIntance().getUserInfo().getUser_mcoin() >= equipment
							.getBuy_mcoin()) {
						MessageDialog dialog = MessageDialog.make("确认", "取消",
								"您确认解锁" + equipment.getName());
						dialog.show(getStage());
						dialog.setLeftClickListener(new OnClickListener() {
							public void onClick(Actor paramActor) {
								try {
									BaseGame.getIntance().showProgress(1500, new TimerInterface() {
										@Override
										public void onTimerout() {
											BaseGame.getIntance().hiddenProgress();	
										}

										@Override
										public void onCancel() {
											BaseGame.getIntance().hiddenProgress();
										}
									});
									System.out.println("MedicalCount()"+Singleton.getIntance().getHero().getMedicalCount());
									// Unlike the H-coin unlock path, this one also lowers the
									// local m-coin balance by price times index (index 1 here) and
									// refreshes the static label.
									BaseGame.getIntance().send(110,new String[]{"equip_buyMcion","equip_code","user_mcoin","isMall","isHurl"},new Object[]{equipment.getBuy_mcoin(),equipment.getCode(),Singleton.getIntance().getUserInfo().getUser_mcoin(),false,true});
									Singleton.getIntance().getUserInfo().setUser_mcoin(Singleton.getIntance().getUserInfo().getUser_mcoin()-equipment.getBuy_mcoin()*turnpage.getIndex());
									ShopDetail.getUserMCoin().setText("末世币:"+Singleton.getIntance().getUserInfo().getUser_mcoin());
									if(Singleton.getIntance().getHero().getMedical() != null&&equipment.getCode().equals(Singleton.getIntance().getHero().getMedical().getCode())){
										Singleton.getIntance().getHero().setMedicalCount(Singleton.getIntance().getHero().getMedicalCount()+turnpage.getIndex());
									}
									BaseGame.getIntance().send(112);
								}
								catch (JSONException e) {
									e.printStackTrace();
								}
							}

						});
					} else {
						BaseGame.getIntance().getListener()
								.showToast("您的末世币不足！请充值！");
					}
				} else {
					// Quantity-based m-coin purchase: the total is getBuy_mcoin() times the pager
					// index, checked against the cached balance.
					if (Singleton.getIntance().getUserInfo().getUser_mcoin() >= equipment
							.getBuy_mcoin() * turnpage.getIndex()) {
						MessageDialog dialog = MessageDialog.make("确认", "取消",
								"您确认购买" + equipment.getName());
						dialog.show(getStage());
						dialog.setLeftClickListener(new OnClickListener() {
							public void onClick(Actor paramActor) {
								try {
									BaseGame.getIntance().showProgress(1500, new TimerInterface() {
										@Override
										public void onTimerout() {
											BaseGame.getIntance().hiddenProgress();	
										}

										@Override
										public void onCancel() {
											BaseGame.getIntance().hiddenProgress();
										}
									});
									System.out.println("MedicalCount()"+Singleton.getIntance().getHero().getMedicalCount());
									// After sending, the balance is deducted locally, but this
									// path does not refresh the m-coin label; that happens when
									// the 112 reply sets it.
									BaseGame.getIntance().send(110,new String[]{"equip_buyMcion","buy_count","equip_code","user_mcoin","isMall"},new Object[]{equipment.getBuy_mcoin(),turnpage.getIndex(),equipment.getCode(),Singleton.getIntance().getUserInfo().getUser_mcoin(),false});
									Singleton.getIntance().getUserInfo().setUser_mcoin(Singleton.getIntance().getUserInfo().getUser_mcoin()-equipment.getBuy_mcoin()*turnpage.getIndex());
									if(Singleton.getIntance().getHero().getMedical() != null&&equipment.getCode().equals(Singleton.getIntance().getHero().getMedical().getCode())){
										Singleton.getIntance().getHero().setMedicalCount(Singleton.getIntance().getHero().getMedicalCount()+turnpage.getIndex());
									}
																	// Raises the equipped throwable's count by the
																	// quantity when its code matches, again comparing
																	// with ==, before send(112).
																	if(Singleton.getIntance().getHero().getHurl() != null){
																		if(Singleton.getIntance().getHero().getHurl().getCode() == equipment.getCode()){
																			Singleton.getIntance().getHero().setHurlCount(Singleton.getIntance().getHero().getHurlCount()+turnpage.getIndex());
																		}
																	}
									BaseGame.getIntance().send(112);
								}
								catch (JSONException e) {
									e.printStackTrace();
								}
							}

						});
					} else {
						BaseGame.getIntance().getListener()
								.showToast("您的末世币不足22222！请充值！");
					}
				}

			}else if (event.getListenerActor().getName() == "chongzhi") {
				// The dialog gets the static instance, which is the last panel constructed, and is
				// shown on the stage passed to this constructor.
				HcoinGiftDialog dialog = new HcoinGiftDialog(ShopDetail.getInstance());
				dialog.show(ShopDetail.this.stage);
				
			}
		}
	};

	/**
	 * Stays null until update(Equipment) runs; onClicked, forward and backward all read it.
	 */
	private Equipment equipment;

	/**
	 * Resets the panel for a new item. It sets the pager index back to 1 and makes the pager and
	 * totals row visible again, since a previous throwable item hides them.
	 */
	public void update(Equipment equipment) {
		System.out.println("equipment.code:"+equipment.getDesc());
		this.turnpage.setIndex(1);
		this.turnpage.refreshLabel();
		this.turnpage.setVisible(true);
		this.shopCountdiv.setVisible(true);
		this.equipment = equipment;
		// Clears the old image first, so nothing stale remains while the new region is looked up.
		item_image.setDrawable(null);
		if (isMall) {
			System.out.println(isGift);
			if (isGift) {
				// Gift prices are stored in hundredths of the displayed amount. For example, 600
				// formats as "6", 650 as "6.5", and 10 as "0.1".
				String price = new DecimalFormat("0.##").format(equipment.getBuy_hcoin() / 100f);
				// An item priced at 10 gets 8 leading spaces instead of 10.
				if (equipment.getBuy_hcoin() == 10) {
					hMoney.setText("        " + price
							+ "元");
				} else {
					hMoney.setText("          " + price
							+ "元");
				}
				hCoinCount.setText("总计:" + price
						+ "元");
				userMCoin.setText("末世币:"
						+ Singleton.getIntance().getUserInfo().getUser_mcoin());
			} else {
				hMoney.setText("H币:" + equipment.getBuy_hcoin());
				hCoinCount.setText("共计H币:" + equipment.getBuy_hcoin());
			}
			userHCoin.setText("H币:"
					+ Singleton.getIntance().getUserInfo().getUser_hcoin());
		} else {
			mCoinCount.setText("共计末世币:" + equipment.getBuy_mcoin());
			System.out.println("Singleton.getIntance().getMcoin()"
					+ Singleton.getIntance().getUserInfo().getUser_mcoin());
			userMCoin.setText("末世币:"
					+ Singleton.getIntance().getUserInfo().getUser_mcoin());

			userHCoin.setText("H币:"
					+ Singleton.getIntance().getUserInfo().getUser_hcoin());

			hCoinCount.setText("共计H币:" + equipment.getBuy_hcoin());

			// Items with no H-coin price show only their m-coin price, and their H-coin total is
			// blanked; otherwise the price label shows both prices on two lines.
			if (equipment.getBuy_hcoin() == -1) {
				mMoney.setText("末世币:" + equipment.getBuy_mcoin());
				hCoinCount.setText("");
			} else {
				mMoney.setText("末世币:" + equipment.getBuy_mcoin() + "\n H币:"
						+ equipment.getBuy_hcoin());
			}
		}
		itemName.setText(equipment.getName());
		if (isGift) {
			item_image.setDrawable(new TextureRegionDrawable(
					LoadHomeAssets.home_libao_atlas.findRegion(equipment
							.getImage())));
		} else {
			item_image.setDrawable(new TextureRegionDrawable(
					PubAssets.atlas_public.findRegion(equipment.getImage())));
		}

		// The description shows extra stats by subclass: Remote adds attack and attack speed,
		// Armor adds hp and attack-speed bonus, Medical adds none, and Hurl adds attack and a
		// fixed cooldown text of 10.
		if (equipment instanceof Remote) {
		Remote weapon = (Remote)equipment;	
			iteminfo.setText(equipment.getDesc() + "\n攻击力:" + weapon.getAttack() + "\n攻击速度:" + weapon.getAttack_speed());
		} else if (equipment instanceof Armor) {
			Armor armor = (Armor)equipment;
			// The attack-speed bonus is a BigDecimal fraction shown as a percent. For example,
			// 0.15 times 100 formats as "15.0%".
			DecimalFormat df=new DecimalFormat("0.0");
			iteminfo.setText(equipment.getDesc() + "\nhp增加:" + armor.getHp()+ "\n攻速增加:" + df.format(armor.getAttack_speed().multiply(new BigDecimal(100))) + "%");
		}  else if (equipment instanceof Medical) {
			Medical medical = (Medical)equipment;
			iteminfo.setText(medical.getDesc());
		} else if (equipment instanceof Hurl) {
			// Hiding the pager and totals row for throwable skills keeps the quantity at the 1 set
			// above, which the Hurl buy paths rely on.
			Hurl hurl = (Hurl)equipment;
			iteminfo.setText(equipment.getDesc() + "\n攻击力:" + hurl.getAttack() + "\n冷却时间:" + "10" + "秒");
			this.turnpage.setVisible(false);
			this.shopCountdiv.setVisible(false);
		}
	}

	/**
	 * 数量变化后刷新总价
	 */
	@Override
	public void forward() {
		// Recomputes totals as pager index times unit price. For example, index 3 with buy_hcoin
		// 50 shows a total of 150. A price of -1 blanks the H-coin total instead.
		if (isMall) {
			if (equipment.getBuy_hcoin() == -1) {
				hCoinCount.setText("");
			} else {
				hCoinCount.setText("共计H币:"
						+ turnpage.getIndex() * equipment.getBuy_hcoin());
			}
		} else {
			if (equipment.getBuy_hcoin() == -1) {
				hCoinCount.setText("");
			} else {
				hCoinCount.setText("共计H币:"
						+ turnpage.getIndex() * equipment.getBuy_hcoin());
			}
			mCoinCount.setText("共计末世币:"
					+ turnpage.getIndex() * equipment.getBuy_mcoin());
		}
	}

	/**
	 * 数量变化后刷新总价
	 */
	@Override
	public void backward() {
		// The same recomputation as forward, since the total depends only on the current index and
		// not on the direction of the change.
		if (isMall) {
			if (equipment.getBuy_hcoin() == -1) {
				hCoinCount.setText("");
			} else {
				hCoinCount.setText("共计H币:"
						+ turnpage.getIndex() * equipment.getBuy_hcoin());
			}
		} else {
			if (equipment.getBuy_hcoin() == -1) {
				hCoinCount.setText("");
			} else {
				hCoinCount.setText("共计H币:"
						+ turnpage.getIndex() * equipment.getBuy_hcoin());
			}
			mCoinCount.setText("共计末世币:"
					+ turnpage.getIndex() * equipment.getBuy_mcoin());
		}
	}

	/**
	 * These getters give the buy handlers and the 112 reply the labels of the newest panel.
	 */
	public static Label getUserHCoin() {
		return userHCoin;
	}

	public static Label getUserMCoin() {
		return userMCoin;
	}

	public boolean isGift() {
		return isGift;
	}

	/**
	 * This changes only the flag; the layout chosen in the constructor stays as built.
	 */
	public void setGift(boolean isGift) {
		this.isGift = isGift;
	}
	
	/**
	 * Handles server replies routed here by type; only 112 is acted on, and every other type is
	 * ignored.
	 */
	public void update(int type,JSONObject data) {
		switch (type) {
		case 112:
			try {
				// Only code 0 updates anything. The balances in data.data replace both the
				// Singleton user info and the static labels, overriding any local deduction made
				// before.
				if (data.getInt("code") == 0) {
					GameManager.getIntance().getListener().showToast("购买成功!!!!");
					JSONObject serdata = data.getJSONObject("data");
					Singleton.getIntance().getUserInfo()
					.setUser_mcoin(serdata.getInt("user_mcoin"));
					Singleton.getIntance().getUserInfo()
					.setUser_hcoin(serdata.getInt("user_hcoin"));
					ShopDetail.getUserHCoin().setText("H币:"+serdata.getInt("user_hcoin"));
					ShopDetail.getUserMCoin().setText("末世币:"+serdata.getInt("user_mcoin"));
					System.out.println("末世币:"+serdata.getInt("user_mcoin"));
					System.out.println("H币:"+serdata.getInt("user_hcoin"));
					}
			}catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
}

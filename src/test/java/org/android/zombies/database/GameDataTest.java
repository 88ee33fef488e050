package org.android.zombies.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.evdevel.gdx.core.BridgeListener;
import com.evdevel.gdx.core.base.BaseGame;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.Date;
import java.util.HashMap;
import java.util.Map;

import org.evdevel.shqsHHMM.MainActivity;
import org.evdevel.zombies.abstracts.Armor;
import org.evdevel.zombies.abstracts.Equipment;
import org.evdevel.zombies.abstracts.Medical;
import org.evdevel.zombies.abstracts.TaskInfo;
import org.evdevel.zombies.abstracts.Weapon;
import org.evdevel.zombies.enums.RoleStated;
import org.evdevel.zombies.role.Boss;
import org.evdevel.zombies.role.LeadingRole;
import org.evdevel.zombies.role.Monster;
import org.evdevel.zombies.role.RoleAction;
import org.evdevel.zombies.role.Zombies;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Static game data from the asset appdata.db, through MainActivity's bridge and Dao. Expected
 * numbers come from the formulas in src/main/sql/appdata.sql (v the variant, l the level).
 */
@RunWith(RobolectricTestRunner.class)
public class GameDataTest {
	private BridgeListener bridge;

	@Before
	public void startGame() {
		// The gdx native libraries are not loaded on the JVM these tests run on.
		GdxNativesLoader.disableNativesLoading = true;
		Robolectric.buildActivity(MainActivity.class).setup();
		bridge = BaseGame.getIntance().getListener();
		// BaseGame.create() makes this call first; create() never runs without a GL surface.
		bridge.initDatabase();
	}

	@Test
	public void equipmentTakesItsStatsFromTheTable() {
		// weapon sd, v 3: attack 8 + 5(v-1) + 2(l-1), bullet_pre 3 + (v-1)/2, speed 1.2 - 0.05(v-1)
		Weapon low = (Weapon) Equipment.make("SD301");
		assertEquals("双管猎枪", low.getName());
		assertEquals(1, low.getLevel());
		assertEquals(9000, low.getBuy_mcoin());
		assertEquals(1600, low.getLevel_up_mcoin());
		assertEquals(2250, low.getSell());
		// v 3, l 1: 8 + 5·2 + 0 = 18; bullet_pre 3 + 2/2 = 4; speed 1.2 - 0.1 = 1.1.
		assertEquals(18, low.getAttack());
		assertEquals(4, low.getBullet_pre());
		assertEquals(1.1, low.getAttack_speed().doubleValue(), 1e-9);
		assertEquals(1.0, low.getScope().doubleValue(), 1e-9);
		assertEquals(20, low.getRepel());
		assertEquals(2, low.getBullet());
		Weapon top = (Weapon) Equipment.make("SD325");
		assertEquals(25, top.getLevel());
		assertEquals(13800, top.getBuy_mcoin());
		assertEquals(228, top.getBuy_hcoin());
		assertEquals(28, top.getLevel_up_hcoin());
		// l 25: 8 + 10 + 2·24 = 66.
		assertEquals(66, top.getAttack());

		// armour yf, v 2, l 10: hp 10v + 3(l-1), attack_speed 0.01v + 0.002(l-1), repel 2v
		Armor armor = (Armor) Equipment.make("YF210");
		assertEquals("迷彩服", armor.getName());
		assertEquals(10, armor.getLevel());
		assertEquals(3300, armor.getBuy_mcoin());
		// 10·2 + 3·9 = 47; attack_speed 0.02 + 0.018 = 0.038; repel 2·2 = 4.
		assertEquals(47, armor.getHp());
		assertEquals(0.038, armor.getAttack_speed().doubleValue(), 1e-9);
		assertEquals(4, armor.getRepel());

		Medical blood = (Medical) Equipment.make("JX201");
		assertEquals("中号补血剂", blood.getName());
		assertEquals(500, blood.getBuy_mcoin());
		assertEquals(250, blood.getSell());
		assertEquals(0.4, blood.getRestore().doubleValue(), 1e-9);

		// thrown sl, v 3: level v, attack 40 + 40(v-1), scope v + 1, buy 1500v
		Weapon grenade = (Weapon) Equipment.make("SL301");
		assertEquals("汽油弹", grenade.getName());
		assertEquals(3, grenade.getLevel());
		assertEquals(4500, grenade.getBuy_mcoin());
		// 40 + 40·2 = 120; scope 3 + 1 = 4; buy 1500·3 = 4500.
		assertEquals(120, grenade.getAttack());
		assertEquals(4, grenade.getScope().intValue());
	}

	/**
	 * Monster and Boss constructors need the fight textures, the animation files and the skin,
	 * which only BaseGame.create() loads (GL). So the object is made without its constructor, and
	 * the game's own Zombies.getZombies, which the constructor calls with the name FightScreen
	 * builds, fills it through the bridge's getJsonObject and getObject(obj, JSONObject).
	 */
	@Test
	public void zombieAndBossTakeTheirStatsFromTheTable() throws Exception {
		// xg t 3, l 2: hp 30 + 10t + 25(l-1), attack 2 + t + 2(l-1), move 0.8 + 0.1t,
		// mcoin 5 + 2t + 5l, exp 3 + t + 2l
		Monster zombie = unbuilt(Monster.class);
		zombie.getZombies("XG302", "zombies");
		// The code is looked up and kept in lower case.
		assertEquals("xg302", zombie.getCode());
		assertEquals(2, zombie.getLevel());
		// 30 + 30 + 25 = 85; attack 2 + 3 + 2 = 7; move 0.8 + 0.3 = 1.1; mcoin 5 + 6 + 10 = 21;
		// exp 3 + 3 + 4 = 10.
		assertEquals(85, zombie.getHp());
		// The current hp starts equal to the full hp.
		assertEquals(85, zombie.getCurHP());
		assertEquals(7, zombie.getAttack());
		assertEquals(1.0, zombie.getAttack_speed().doubleValue(), 1e-9);
		assertEquals(1.1, zombie.getMove_speed().doubleValue(), 1e-9);
		assertEquals(21, zombie.getObtain_mcoin());
		assertEquals(10, zombie.getExp());

		// bs t 2, l 3: hp 300t + 150(l-1), attack 8t + 4(l-1), mcoin 100t + 50l, exp 50t + 25l,
		// count 1 + l/3 potions jx<t>01
		Boss boss = unbuilt(Boss.class);
		boss.getZombies("BS203", "zombies");
		// 300·2 + 150·2 = 900; attack 16 + 8 = 24; mcoin 200 + 150 = 350; exp 100 + 75 = 175.
		assertEquals(900, boss.getHp());
		assertEquals(900, boss.getCurHP());
		assertEquals(24, boss.getAttack());
		assertEquals(1.2, boss.getAttack_speed().doubleValue(), 1e-9);
		assertEquals(0.9, boss.getMove_speed().doubleValue(), 1e-9);
		assertEquals(350, boss.getObtain_mcoin());
		assertEquals(175, boss.getExp());
		assertEquals(1.0, boss.getChance().doubleValue(), 1e-9);
		// 1 + 3/3 = 2, so two jx201 codes joined with nothing between.
		assertEquals(2, boss.getCount());
		assertEquals("jx201jx201", boss.getObtain_goods());
	}

	/** A running zombie that already stands on its point by the running hero stops there. */
	@Test
	public void zombieOnItsPointOutsideTheHerosRingStopsThere() throws Exception {
		final LeadingRole hero = unbuilt(LeadingRole.class);
		// The ring lies between 50 and 100 from the hero.
		hero.maxR = 100;
		hero.minR = 50;
		Field state = RoleAction.class.getDeclaredField("roleStated");
		state.setAccessible(true);
		state.set(hero, RoleStated.ROLE_RUNNING); // its setter would start the running animation
		Monster zombie = unbuilt(Monster.class);
		zombie.setRoleStated(RoleStated.ROLE_RUNNING);
		// The unbuilt hero stands at (0, 0), so 150 lies outside its ring.
		zombie.setPosition(150, 0);
		Map<Zombies, float[]> points = new HashMap<Zombies, float[]>();
		// The zombie's point is where it already stands.
		points.put(zombie, new float[] { 150, 0 });
		Field field = LeadingRole.class.getDeclaredField("pointMap");
		field.setAccessible(true);
		field.set(hero, points);
		zombie.setZombiesHandlerListener(new Zombies.ZombiesHandlerListener() {
			public LeadingRole getTarget() {
				return hero;
			}

			public void zombiesAttack(Zombies zombies) {
			}

			public void zombiesDead(Zombies zombies) {
			}
		});
		zombie.logicMove();
		assertEquals(150, zombie.getX(), 0);
		assertEquals(0, zombie.getY(), 0);
		assertEquals(RoleStated.ROLE_STANDBY, zombie.getRoleStated());
	}

	@Test
	public void taskTakesItsNameAndRewardsFromTheTable() {
		TaskInfo task = new TaskInfo("2");
		assertEquals("营救恩人", task.getTaskname());
		assertEquals("通过火车站第8关", task.getTasktarget());
		assertEquals(1000, task.getReward());
		assertEquals("jx301jx301jx301jy101", task.getReward_good());
	}

	@Test
	public void unknownCodeLeavesTheObjectAsItWas() throws Exception {
		// No row: Dao sets nothing, so the values the class gave itself stay and the rest is unset.
		Weapon pistol = (Weapon) Equipment.make("SQ126");
		assertEquals("民用手枪", pistol.getName());
		assertEquals("远程武器,对丧尸的伤害一般", pistol.getDesc());
		assertEquals(0, pistol.getLevel());
		assertEquals(0, pistol.getAttack());
		// A boxed value, so an unset field is null, not 0.
		assertNull(pistol.getScope());

		TaskInfo task = new TaskInfo("7");
		assertNull(task.getTaskname());
		assertEquals(0, task.getReward());

		// The zombie path reads an empty object for a code with no row.
		assertEquals(0, bridge.getJsonObject("XG701", "zombies").length());
	}

	@Test
	public void aFailedCopyIsDoneAgainOnTheNextCall() {
		Context app = RuntimeEnvironment.getApplication();
		// the asset cannot be opened: no empty file is left to pass for the database
		String path = SqliteManager.getDataBasePath(app, "copy", "game.db", "missing.db");
		assertFalse(new File(path).exists());
		// Same package and file name as above, so path is the same file; only the asset differs.
		SqliteManager.getDataBasePath(app, "copy", "game.db", "appdata.db");
		assertTrue(new File(path).length() > 0);
	}

	@Test
	public void dateFieldsAreFilledFromAColumnOrAKey() throws Exception {
		// a date column in the form Date.parse reads, in this test's copy of appdata.db
		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("appdata.db");
		// The code is stored as "d1" and looked up as "D1", as with the game's own codes.
		db.execSQL("create table dated (code text, day text)");
		db.execSQL("insert into dated values ('d1', '2013/01/05')");
		// Date.valueOf wants dashes; the column holds the slash form.
		Date day = Date.valueOf("2013-01-05");
		assertEquals(day, ((Dated) bridge.getObject(new Dated(), "D1", "dated")).day);
		assertEquals(day, ((Dated) bridge.getObject(new Dated(), new JSONObject().put("day", "2013/01/05"))).day);
	}

	/** A public date field with its setter, as Dao fills them. */
	public static class Dated {
		public Date day;

		public void setDay(Date day) {
			this.day = day;
		}
	}

	/** An instance of c whose constructors have not run. */
	private static <T> T unbuilt(Class<T> c) throws Exception {
		// Unsafe.allocateInstance makes the object with no constructor run, so every field keeps
		// its default: 0, null or false.
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		Object unsafe = f.get(null);
		return c.cast(unsafe.getClass().getMethod("allocateInstance", Class.class)
				.invoke(unsafe, c));
	}
}

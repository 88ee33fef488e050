-- Static game data read by org.android.zombies.database.Dao ("select * from <table> where code=?",
-- code lower-cased). Build:
--   rm -f src/main/assets/appdata.db && sqlite3 src/main/assets/appdata.db < src/main/sql/appdata.sql
--
-- Every column is named after a public field that has a set<Name> setter taking the field's type
-- (abstracts/*, vo/*, role/Zombies.java, TaskInfo); Dao gives up on the whole object at the first
-- column without one. Fields the classes set themselves (baseIndex, image, equipName, position)
-- and the bag row id have no column. No value is NULL: BigDecimal fields are built from the text.
-- Equipment codes: two letters, the variant 1-5, the level in two digits.

BEGIN;

-- Weapon, Melee, Remote, Hurl: sq bq sd jq bs gb at levels 01-25 (upgrades step the level up to
-- 25); the throwables sl dl ds only at 01, where level is the variant (the shop unlocks them in
-- order by comparing levels) and scope is the blast size.
CREATE TABLE weapon (
	code TEXT PRIMARY KEY,
	name TEXT NOT NULL,
	"desc" TEXT NOT NULL,
	level INTEGER NOT NULL,
	buy_mcoin INTEGER NOT NULL,
	buy_hcoin INTEGER NOT NULL,
	level_up_mcoin INTEGER NOT NULL,
	level_up_hcoin INTEGER NOT NULL,
	sell INTEGER NOT NULL,
	attack INTEGER NOT NULL,
	bullet_pre INTEGER NOT NULL,
	attack_speed REAL NOT NULL,
	scope REAL NOT NULL,
	repel INTEGER NOT NULL,
	bullet INTEGER NOT NULL
);

-- Armor: mz yf px at levels 01-25. attack_speed is the bonus the hero's attack speed gains.
CREATE TABLE armor (
	code TEXT PRIMARY KEY,
	name TEXT NOT NULL,
	"desc" TEXT NOT NULL,
	level INTEGER NOT NULL,
	buy_mcoin INTEGER NOT NULL,
	buy_hcoin INTEGER NOT NULL,
	level_up_mcoin INTEGER NOT NULL,
	level_up_hcoin INTEGER NOT NULL,
	sell INTEGER NOT NULL,
	hp INTEGER NOT NULL,
	attack_speed REAL NOT NULL,
	repel INTEGER NOT NULL
);

-- Medical: jx (blood, restore = share of max HP), jy (genes, buy_hcoin -1: M-coins only),
-- lb and hc (gifts bought with money: buy_hcoin is the price in fen).
CREATE TABLE medical (
	code TEXT PRIMARY KEY,
	name TEXT NOT NULL,
	"desc" TEXT NOT NULL,
	level INTEGER NOT NULL,
	buy_mcoin INTEGER NOT NULL,
	buy_hcoin INTEGER NOT NULL,
	level_up_mcoin INTEGER NOT NULL,
	level_up_hcoin INTEGER NOT NULL,
	sell INTEGER NOT NULL,
	restore REAL NOT NULL,
	uphp INTEGER NOT NULL,
	upattack INTEGER NOT NULL
);

-- Zombies (read as text through getJsonObject, so integers stay integers): xg1-6 and bs1-3 at
-- levels 01-05. obtain_goods holds 5-character codes run together (bosses drop blood).
CREATE TABLE zombies (
	code TEXT PRIMARY KEY,
	level INTEGER NOT NULL,
	hp INTEGER NOT NULL,
	attack INTEGER NOT NULL,
	attack_speed REAL NOT NULL,
	move_speed REAL NOT NULL,
	obtain_mcoin INTEGER NOT NULL,
	exp INTEGER NOT NULL,
	chance REAL NOT NULL,
	count INTEGER NOT NULL,
	obtain_goods TEXT NOT NULL
);

-- Tasks 1-6: task n is done by clearing the last section of map n-1. reward is in M-coins,
-- reward_good 5-character codes run together.
CREATE TABLE task (
	code TEXT PRIMARY KEY,
	taskname TEXT NOT NULL,
	taskdesc TEXT NOT NULL,
	tasktarget TEXT NOT NULL,
	reward INTEGER NOT NULL,
	reward_good TEXT NOT NULL
);

INSERT INTO weapon (code, name, "desc", level, buy_mcoin, buy_hcoin, level_up_mcoin,
		level_up_hcoin, sell, attack, bullet_pre, attack_speed, scope, repel, bullet)
WITH RECURSIVE
	lv(l) AS (SELECT 1 UNION ALL SELECT l + 1 FROM lv WHERE l < 25),
	kind(t, base_attack, base_speed, repel, bullet, descr) AS (VALUES
		('sq', 10, 1.0, 10, 1, '远程武器,对丧尸的伤害一般'),
		('sd', 8, 1.2, 20, 2, '每次攻击有多发子弹'),
		('bq', 12, 0.9, 8, 1, '射程远是此类武器的特点'),
		('jq', 9, 0.7, 5, 3, '远程武器，有贯穿效果'),
		('bs', 14, 1.0, 15, 0, '近身武器,挥刀砍向身边的丧尸'),
		('gb', 16, 1.1, 25, 0, '近身武器,能把丧尸打退')),
	item(t, v, name) AS (VALUES
		('sq', 1, '民用手枪'), ('sq', 2, '柯尔特左轮'), ('sq', 3, 'GLOCK 17'),
		('sq', 4, '沙漠之鹰'), ('sq', 5, 'M500掌上大炮'),
		('sd', 1, '霰弹枪'), ('sd', 2, 'M3'), ('sd', 3, '双管猎枪'),
		('sd', 4, 'XM1014霰弹枪'), ('sd', 5, '镶银老枪'),
		('bq', 1, 'MP5'), ('bq', 2, 'P90'), ('bq', 3, 'UMP45'),
		('bq', 4, 'PP-2000'), ('bq', 5, '95式冲锋枪'),
		('jq', 1, 'M4A1'), ('jq', 2, 'AK47'), ('jq', 3, 'AUG'),
		('jq', 4, 'M249重机枪'), ('jq', 5, '转轮重机枪'),
		('bs', 1, '军用匕首'), ('bs', 2, '日本刀'), ('bs', 3, '电锯'),
		('bs', 4, '英雄剑'), ('bs', 5, '创世神剑'),
		('gb', 1, '棒球棒'), ('gb', 2, '高尔夫球9号杆'), ('gb', 3, '伐木斧'),
		('gb', 4, '定海神针'), ('gb', 5, '收割者'))
SELECT
	item.t || item.v || printf('%02d', l),
	item.name,
	kind.descr,
	l,
	1000 * v * v + 200 * (l - 1),
	20 * v * v + 2 * (l - 1),
	500 * v + 100 * l,
	v + l,
	(1000 * v * v + 200 * (l - 1)) / 4,
	base_attack + 5 * (v - 1) + 2 * (l - 1),
	CASE item.t WHEN 'sd' THEN 3 + (v - 1) / 2 ELSE 1 END,
	round(base_speed - 0.05 * (v - 1), 2),
	1.0,
	kind.repel,
	kind.bullet
FROM item JOIN kind ON kind.t = item.t, lv;

INSERT INTO weapon (code, name, "desc", level, buy_mcoin, buy_hcoin, level_up_mcoin,
		level_up_hcoin, sell, attack, bullet_pre, attack_speed, scope, repel, bullet)
WITH
	kind(t, base_attack, descr) AS (VALUES
		('sl', 40, '范围技能,扔出后爆炸'),
		('dl', 50, '范围技能,踩上爆炸'),
		('ds', 60, '范围技能,倒计时结束爆炸')),
	item(t, v, name) AS (VALUES
		('sl', 1, '手雷'), ('sl', 2, '燃烧瓶'), ('sl', 3, '汽油弹'),
		('sl', 4, '黑炸弹'), ('sl', 5, '可乐瓶'),
		('dl', 1, '土雷管'), ('dl', 2, '步兵地雷'), ('dl', 3, '红外线地雷'),
		('dl', 4, '防坦克地雷'), ('dl', 5, '沼气炸弹'),
		('ds', 1, '简易时钟炸弹'), ('ds', 2, '定时炸弹'), ('ds', 3, '改良型定时炸弹'),
		('ds', 4, 'C4炸弹'), ('ds', 5, '上课铃'))
SELECT
	item.t || item.v || '01',
	item.name,
	kind.descr,
	v,
	1500 * v,
	15 * v,
	0,
	0,
	1500 * v / 2,
	base_attack + 40 * (v - 1),
	1,
	1.0,
	v + 1,
	0,
	0
FROM item JOIN kind ON kind.t = item.t;

INSERT INTO armor (code, name, "desc", level, buy_mcoin, buy_hcoin, level_up_mcoin,
		level_up_hcoin, sell, hp, attack_speed, repel)
WITH RECURSIVE
	lv(l) AS (SELECT 1 UNION ALL SELECT l + 1 FROM lv WHERE l < 25),
	item(t, v, name) AS (VALUES
		('mz', 1, '鸭舌帽'), ('mz', 2, '老式头盔'), ('mz', 3, '防毒面具'),
		('mz', 4, '嗜血头带'), ('mz', 5, '超人面具'),
		('yf', 1, 'T恤'), ('yf', 2, '迷彩服'), ('yf', 3, '生化服'),
		('yf', 4, '破烂迷彩服'), ('yf', 5, '超人裤衩'),
		('px', 1, '滑板鞋'), ('px', 2, '军靴'), ('px', 3, '生化靴'),
		('px', 4, '老兵军靴'), ('px', 5, '超人红鞋'))
SELECT
	t || v || printf('%02d', l),
	name,
	'防御类道具，增加角色HP',
	l,
	600 * v * v + 100 * (l - 1),
	12 * v * v + (l - 1),
	300 * v + 100 * l,
	v + l,
	(600 * v * v + 100 * (l - 1)) / 4,
	10 * v + 3 * (l - 1),
	round(0.01 * v + 0.002 * (l - 1), 3),
	2 * v
FROM item, lv;

INSERT INTO medical (code, name, "desc", level, buy_mcoin, buy_hcoin, level_up_mcoin,
		level_up_hcoin, sell, restore, uphp, upattack) VALUES
	('jx101', '小号补血剂', '恢复HP20%.', 1, 200, 10, 0, 0, 100, 0.2, 0, 0),
	('jx201', '中号补血剂', '恢复HP40%.', 1, 500, 20, 0, 0, 250, 0.4, 0, 0),
	('jx301', '大号补血剂', '恢复HP60%.', 1, 1000, 30, 0, 0, 500, 0.6, 0, 0),
	('lb101', '金钱礼包', '获得31000枚末世币，用于购买游戏内普通装备和道具', 1, 0, 200, 0, 0, 0, 0, 0, 0),
	('lb201', '能源礼包', '获得500个游戏能源，用于增加战斗时间', 1, 0, 400, 0, 0, 0, 0, 0, 0),
	('lb301', '药水礼包', '获得90个大号补血剂，用于战斗恢复生命', 1, 0, 600, 0, 0, 0, 0, 0, 0),
	('lb401', '强化礼包', '获得3个格斗基因，增加角色实力', 1, 0, 800, 0, 0, 0, 0, 0, 0),
	('hc101', '1枚H币', '获得1枚可以购买游戏中特殊道具、特殊装备的H币', 1, 0, 10, 0, 0, 0, 0, 0, 0),
	('hc201', '15枚H币', '获得15枚可以购买游戏中特殊道具、特殊装备的H币', 1, 0, 200, 0, 0, 0, 0, 0, 0),
	('hc301', '60枚H币', '获得60枚可以购买游戏中特殊道具、特殊装备的H币', 1, 0, 600, 0, 0, 0, 0, 0, 0),
	('hc401', '150枚H币', '获得150枚可以购买游戏中特殊道具、特殊装备的H币', 1, 0, 1500, 0, 0, 0, 0, 0, 0),
	('hc501', '220枚H币', '获得220枚可以购买游戏中特殊道具、特殊装备的H币', 1, 0, 2000, 0, 0, 0, 0, 0, 0);

-- Genes: HP cap +15 and attack cap +10 at variant 1, then +10 and +5 per variant.
INSERT INTO medical (code, name, "desc", level, buy_mcoin, buy_hcoin, level_up_mcoin,
		level_up_hcoin, sell, restore, uphp, upattack)
WITH item(v, name) AS (VALUES
	(1, '枪手基因'), (2, '暴力基因'), (3, '陆战兵基因'), (4, '坦克基因'), (5, '格斗基因'))
SELECT
	'jy' || v || '01',
	name,
	'增加HP上限:' || (5 + 10 * v) || char(10) || '增加攻击力上限:' || (5 + 5 * v),
	1,
	3000 * v,
	-1,
	0,
	0,
	1500 * v,
	0,
	5 + 10 * v,
	5 + 5 * v
FROM item;

-- t is the kind (xg1-6 ordinary, bs1-3 boss), l the level.
INSERT INTO zombies (code, level, hp, attack, attack_speed, move_speed, obtain_mcoin, exp,
		chance, count, obtain_goods)
WITH RECURSIVE
	lv(l) AS (SELECT 1 UNION ALL SELECT l + 1 FROM lv WHERE l < 5),
	xg(t) AS (SELECT 1 UNION ALL SELECT t + 1 FROM xg WHERE t < 6)
SELECT
	'xg' || t || printf('%02d', l),
	l,
	30 + 10 * t + 25 * (l - 1),
	2 + t + 2 * (l - 1),
	1.0,
	round(0.8 + 0.1 * t, 2),
	5 + 2 * t + 5 * l,
	3 + t + 2 * l,
	0,
	0,
	''
FROM xg, lv;

-- Boss n drops blood potion jx<n>01 (small, medium, large), count of them: 1, and 2 from level 3.
INSERT INTO zombies (code, level, hp, attack, attack_speed, move_speed, obtain_mcoin, exp,
		chance, count, obtain_goods)
WITH RECURSIVE
	lv(l) AS (SELECT 1 UNION ALL SELECT l + 1 FROM lv WHERE l < 5),
	bs(t) AS (SELECT 1 UNION ALL SELECT t + 1 FROM bs WHERE t < 3)
SELECT
	'bs' || t || printf('%02d', l),
	l,
	300 * t + 150 * (l - 1),
	8 * t + 4 * (l - 1),
	1.2,
	round(0.7 + 0.1 * t, 2),
	100 * t + 50 * l,
	50 * t + 25 * l,
	1.0,
	1 + l / 3,
	replace(hex(zeroblob(1 + l / 3)), '00', 'jx' || t || '01')
FROM bs, lv;

INSERT INTO task (code, taskname, taskdesc, tasktarget, reward, reward_good) VALUES
	('1', '寻找生还者',
		'杰克瑞说在中心街区看到了生还者,好像是个女人,看来只能去一探究竟.',
		'通过中心街区第8关', 500, 'jx301jx301jx301'),
	('2', '营救恩人',
		'救回来的女人说,帮她逃出来的人被困在了火车站.他是为了救她才被困住的,去把他救出来.',
		'通过火车站第8关', 1000, 'jx301jx301jx301jy101'),
	('3', '怪异的丧尸',
		'打伤杰克瑞的丧尸和别的丧尸不一样,头部中了数枪也没有倒下.找到它,弄清楚是怎么回事.',
		'通过废弃医院第8关', 2000, 'jx301jx301jx301jy201'),
	('4', '丢失的背包',
		'杰克瑞托人保管的背包弄丢了,里面都是营地的食物,应该掉在附近的密林里.密林里丧尸不少,要小心.',
		'通过密林第8关', 4000, 'jx301jx301jx301jy301'),
	('5', '实验室的袭击',
		'营地的人在实验室遭到了袭击,却没人看清是什么东西.那里还有一些日用品,去查个明白.',
		'通过实验室第8关', 5000, 'jx301jx301jx301jx301jy401'),
	('6', '捣毁巢穴',
		'瑞米雅发现了丧尸的巢穴,丧尸正一批批向营地迁移.要主动出击,决不能让它们在营地附近聚集.',
		'通过丧尸巢穴第8关', 6000, 'jx301jx301jx301jx301jy501');

COMMIT;

-- The in-app server's database (the services in org.evdevel.zombies.service read and write it).
-- Build: rm -f src/main/assets/zieckey.db && sqlite3 src/main/assets/zieckey.db < src/main/sql/zieckey.sql

create table user (
	user_id integer primary key,
	user_loginname text,
	user_password text,
	user_nickname text,
	user_win integer not null default 0,
	user_lose integer not null default 0,
	user_max_task integer not null default 0,
	user_progress integer not null default 0,
	user_mcoin integer not null default 0,
	user_hcoin integer not null default 0,
	user_isteach integer not null default 0,
	user_energy integer not null default 0,
	user_exp integer not null default 0,
	user_level integer not null default 1,
	hero integer not null default 0,
	user_hp integer not null default 0,
	user_attack integer not null default 0
);

create table bag (
	id integer primary key,
	user_id integer not null default 0,
	equip text,
	isequiped integer not null default 0
);

create table remain_times (
	id integer primary key,
	update_time integer not null default 0,
	user_id integer not null default 0,
	user_nickname text,
	remain_times integer not null default 0,
	kill_count integer not null default 0,
	survival_time integer not null default 0
);

create table friend (
	id integer primary key,
	user_id_me integer not null default 0,
	user_id_you integer not null default 0,
	time text
);

create table message (
	id integer primary key,
	user_id_from integer not null default 0,
	user_id_to integer not null default 0,
	message text,
	time text
);

create table notice (
	notice_id integer primary key,
	notice_name text,
	notice_context text,
	notice_times text
);

create table generate (
	id integer primary key,
	created_at text
);

-- A friendship stored once in either direction is a friend of both players.
create view v_friend as
	select friend.user_id_me as me_id, user.user_id as user_id, user.user_nickname as user_nickname,
		user.user_level as user_level, user.hero as hero
	from friend join user on user.user_id = friend.user_id_you
	union
	select friend.user_id_you, user.user_id, user.user_nickname, user.user_level, user.hero
	from friend join user on user.user_id = friend.user_id_me;

create view v_runk as
	select user_id, user_nickname, user_level, user_win, user_lose, hero
	from user order by user_level desc, user_exp desc, user_win desc limit 20;

insert into notice (notice_name, notice_context, notice_times) values
	('游戏开服', '欢迎来到丧尸世界! 完成任务可以获得金币和装备奖励, 每天还有三次练功房挑战机会.', '2015-01-05 10:00:00'),
	('练功房开放', '练功房现已开放, 在限定时间内击杀更多丧尸即可登上练功房排行榜.', '2015-01-12 10:00:00');

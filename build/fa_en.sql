-- Source of src/main/assets/fa_en.zip (the prepackaged English-Persian dictionary "fa_en").
-- Built with (from /work/main):
--   rm -rf /tmp/fa_en_build && mkdir -p /tmp/fa_en_build && sqlite3 /tmp/fa_en_build/fa_en < build/fa_en.sql && rm -f src/main/assets/fa_en.zip && zip -X -j -9 src/main/assets/fa_en.zip /tmp/fa_en_build/fa_en
-- The zip holds one entry, "fa_en", at its root: SplashOneTime.unpackZip writes each entry to
-- <externalFilesDir>/ConversationLearning/<entry name> and SQLiteHandler.copyDataBase copies
-- ConversationLearning/fa_en to databases/fa_en.
--
-- Tables e1..e7 hold English words (column en, lower case) with their Persian meaning; f1..f6
-- hold Persian words (also in column en) with their English meaning. The app picks the table by
-- the word's first letter: e1 a-b, e2 c-d, e3 e-g, e4 h-l, e5 m-p, e6 q-s, e7 t-z;
-- f1 آ ا ب, f2 پ ت ث ج چ ح, f3 خ د ذ ر ز ژ, f4 س ش ص ض ط ظ ع غ ف ق, f5 ک گ ل م, f6 ن و ه ی
-- (Persian ک U+06A9 and ی U+06CC). Queries: SELECT * FROM <t> WHERE en LIKE ? ORDER BY en ASC
-- LIMIT 0,20 and SELECT * FROM <t> WHERE en = ?; columns are read by position
-- (0 id, 1 en, 2 mean, 3 step, 4 click). Rows are inserted in the order ORDER BY en returns them.
-- step/click are never read from these tables; their defaults are the values every dictionary
-- popup passes when it adds a word to the Leitner box ("2", "false").
-- user_version 26 = SQLiteHandler.DATABASE_VERSION, so SQLiteOpenHelper opens the copied file
-- without running onCreate/onUpgrade on it.

PRAGMA user_version = 26;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE e1 (id INTEGER PRIMARY KEY, en TEXT, mean TEXT, step TEXT DEFAULT '2', click BOOLEAN DEFAULT 'false');
CREATE TABLE e2 (id INTEGER PRIMARY KEY, en TEXT, mean TEXT, step TEXT DEFAULT '2', click BOOLEAN DEFAULT 'false');
CREATE TABLE e3 (id INTEGER PRIMARY KEY, en TEXT, mean TEXT, step TEXT DEFAULT '2', click BOOLEAN DEFAULT 'false');
CREATE TABLE e4 (id INTEGER PRIMARY KEY, en TEXT, mean TEXT, step TEXT DEFAULT '2', click BOOLEAN DEFAULT 'false');
CREATE TABLE e5 (id INTEGER PRIMARY KEY, en TEXT, mean TEXT, step TEXT DEFAULT '2', click BOOLEAN DEFAULT 'false');
CREATE TABLE e6 (id INTEGER PRIMARY KEY, en TEXT, mean TEXT, step TEXT DEFAULT '2', click BOOLEAN DEFAULT 'false');
CREATE TABLE e7 (id INTEGER PRIMARY KEY, en TEXT, mean TEXT, step TEXT DEFAULT '2', click BOOLEAN DEFAULT 'false');
CREATE TABLE f1 (id INTEGER PRIMARY KEY, en TEXT, mean TEXT, step TEXT DEFAULT '2', click BOOLEAN DEFAULT 'false');
CREATE TABLE f2 (id INTEGER PRIMARY KEY, en TEXT, mean TEXT, step TEXT DEFAULT '2', click BOOLEAN DEFAULT 'false');
CREATE TABLE f3 (id INTEGER PRIMARY KEY, en TEXT, mean TEXT, step TEXT DEFAULT '2', click BOOLEAN DEFAULT 'false');
CREATE TABLE f4 (id INTEGER PRIMARY KEY, en TEXT, mean TEXT, step TEXT DEFAULT '2', click BOOLEAN DEFAULT 'false');
CREATE TABLE f5 (id INTEGER PRIMARY KEY, en TEXT, mean TEXT, step TEXT DEFAULT '2', click BOOLEAN DEFAULT 'false');
CREATE TABLE f6 (id INTEGER PRIMARY KEY, en TEXT, mean TEXT, step TEXT DEFAULT '2', click BOOLEAN DEFAULT 'false');

INSERT INTO e1 (en, mean) VALUES ('apple', 'سیب'), ('bird', 'پرنده'), ('book', 'کتاب'), ('bread', 'نان'), ('brother', 'برادر');
INSERT INTO e2 (en, mean) VALUES ('cat', 'گربه'), ('chair', 'صندلی'), ('city', 'شهر'), ('day', 'روز'), ('dog', 'سگ');
INSERT INTO e3 (en, mean) VALUES ('egg', 'تخم مرغ'), ('eye', 'چشم'), ('fire', 'آتش'), ('flower', 'گل'), ('garden', 'باغ');
INSERT INTO e4 (en, mean) VALUES ('hand', 'دست'), ('house', 'خانه'), ('ice', 'یخ'), ('key', 'کلید'), ('lemon', 'لیمو');
INSERT INTO e5 (en, mean) VALUES ('milk', 'شیر'), ('moon', 'ماه'), ('night', 'شب'), ('orange', 'پرتقال'), ('pen', 'قلم');
INSERT INTO e6 (en, mean) VALUES ('queen', 'ملکه'), ('rain', 'باران'), ('river', 'رودخانه'), ('sea', 'دریا'), ('sun', 'خورشید');
INSERT INTO e7 (en, mean) VALUES ('tree', 'درخت'), ('water', 'آب'), ('window', 'پنجره'), ('year', 'سال'), ('zoo', 'باغ وحش');

INSERT INTO f1 (en, mean) VALUES ('آب', 'water'), ('آتش', 'fire'), ('اسب', 'horse'), ('باران', 'rain'), ('برادر', 'brother');
INSERT INTO f2 (en, mean) VALUES ('تخم مرغ', 'egg'), ('جنگل', 'forest'), ('حیوان', 'animal'), ('پرنده', 'bird'), ('چشم', 'eye');
INSERT INTO f3 (en, mean) VALUES ('خانه', 'house'), ('درخت', 'tree'), ('دست', 'hand'), ('روز', 'day'), ('زن', 'woman');
INSERT INTO f4 (en, mean) VALUES ('سیب', 'apple'), ('شب', 'night'), ('صندلی', 'chair'), ('عسل', 'honey'), ('قلم', 'pen');
INSERT INTO f5 (en, mean) VALUES ('لیمو', 'lemon'), ('مادر', 'mother'), ('ماه', 'moon'), ('کتاب', 'book'), ('گربه', 'cat');
INSERT INTO f6 (en, mean) VALUES ('نان', 'bread'), ('نور', 'light'), ('هوا', 'air'), ('یخ', 'ice');

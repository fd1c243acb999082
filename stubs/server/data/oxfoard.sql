-- Data of the stand-in for the app's servers: the "oxfoard" dictionary that oxfoard.zip carries.
-- StubServer runs this through the sqlite3 command. Columns are read by position (id, en, mean, step, click);
-- e1..e7 hold English words by first letter (a-b, c-d, e-g, h-l, m-p, q-s, t-z), f1..f6 Persian ones.
PRAGMA user_version = 26;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE e1 (id INTEGER PRIMARY KEY, en TEXT, mean TEXT, step TEXT, click TEXT);
CREATE TABLE e2 AS SELECT * FROM e1; CREATE TABLE e3 AS SELECT * FROM e1; CREATE TABLE e4 AS SELECT * FROM e1;
CREATE TABLE e5 AS SELECT * FROM e1; CREATE TABLE e6 AS SELECT * FROM e1; CREATE TABLE e7 AS SELECT * FROM e1;
CREATE TABLE f1 AS SELECT * FROM e1; CREATE TABLE f2 AS SELECT * FROM e1; CREATE TABLE f3 AS SELECT * FROM e1;
CREATE TABLE f4 AS SELECT * FROM e1; CREATE TABLE f5 AS SELECT * FROM e1; CREATE TABLE f6 AS SELECT * FROM e1;
INSERT INTO e1 VALUES (1, 'apple', 'a round fruit with red or green skin', '0', '0'), (2, 'book', 'a set of printed pages fastened together', '0', '0');
INSERT INTO e2 VALUES (1, 'city', 'a large town', '0', '0'), (2, 'day', 'a period of 24 hours', '0', '0');
INSERT INTO e3 VALUES (1, 'English', 'the language of England, the USA and many other countries', '0', '0'), (2, 'family', 'parents and their children', '0', '0');
INSERT INTO e4 VALUES (1, 'hello', 'a word used when meeting someone', '0', '0'), (2, 'learn', 'to get knowledge of a subject', '0', '0');
INSERT INTO e5 VALUES (1, 'mother', 'a female parent', '0', '0'), (2, 'people', 'men, women and children', '0', '0');
INSERT INTO e6 VALUES (1, 'read', 'to look at and understand written words', '0', '0'), (2, 'school', 'a place where children learn', '0', '0');
INSERT INTO e7 VALUES (1, 'teacher', 'a person who teaches', '0', '0'), (2, 'word', 'a single unit of language', '0', '0');
INSERT INTO f1 VALUES (1, 'سیب', 'apple', '0', '0'), (2, 'بزرگ', 'big, large', '0', '0');
INSERT INTO f2 VALUES (1, 'تهران', 'Tehran', '0', '0');
INSERT INTO f3 VALUES (1, 'درس', 'lesson', '0', '0');
INSERT INTO f4 VALUES (1, 'شهر', 'city', '0', '0');
INSERT INTO f5 VALUES (1, 'کتاب', 'book', '0', '0');
INSERT INTO f6 VALUES (1, 'واژه', 'word', '0', '0');

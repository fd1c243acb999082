-- Data of the stand-in for the app's servers: the "oxfoard" dictionary that oxfoard.zip carries.
-- StubServer runs this through the sqlite3 command. Columns are read by position (id, en, mean, step, click);
-- ee1..ee5 hold English words with English meanings by first letter, as SingleDictFragment.searchByEnglishLetter
-- picks them (a-c, d-h, i-o, p-s, t-z).
PRAGMA user_version = 26;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE ee1 (id INTEGER PRIMARY KEY, en TEXT, mean TEXT, step TEXT, click TEXT);
CREATE TABLE ee2 AS SELECT * FROM ee1; CREATE TABLE ee3 AS SELECT * FROM ee1;
CREATE TABLE ee4 AS SELECT * FROM ee1; CREATE TABLE ee5 AS SELECT * FROM ee1;
INSERT INTO ee1 VALUES (1, 'apple', 'a round fruit with red or green skin', '0', '0'), (2, 'book', 'a set of printed pages fastened together', '0', '0'), (3, 'city', 'a large town', '0', '0');
INSERT INTO ee2 VALUES (1, 'day', 'a period of 24 hours', '0', '0'), (2, 'English', 'the language of England, the USA and many other countries', '0', '0'), (3, 'family', 'parents and their children', '0', '0'), (4, 'hello', 'a word used when meeting someone', '0', '0');
INSERT INTO ee3 VALUES (1, 'learn', 'to get knowledge of a subject', '0', '0'), (2, 'mother', 'a female parent', '0', '0');
INSERT INTO ee4 VALUES (1, 'people', 'men, women and children', '0', '0'), (2, 'read', 'to look at and understand written words', '0', '0'), (3, 'school', 'a place where children learn', '0', '0');
INSERT INTO ee5 VALUES (1, 'teacher', 'a person who teaches', '0', '0'), (2, 'word', 'a single unit of language', '0', '0');

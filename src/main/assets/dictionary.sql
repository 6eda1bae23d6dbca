CREATE TABLE tibetan_german (word TEXT NOT NULL, translation TEXT NOT NULL);
CREATE TABLE german_tibetan (word TEXT NOT NULL, translation TEXT NOT NULL);
CREATE TABLE favorites (word TEXT PRIMARY KEY, translation TEXT NOT NULL);
INSERT INTO tibetan_german VALUES
    ('ཆུ་', 'Wasser'), ('མེ་', 'Feuer'), ('ཉི་མ་', 'Sonne'), ('ཟླ་བ་', 'Mond'), ('ཁང་པ་', 'Haus'),
    ('ཁ་ལག་', 'Essen'), ('དཔེ་ཆ་', 'Buch'), ('རི་', 'Berg'), ('སློབ་གྲྭ་', 'Schule');
INSERT INTO german_tibetan VALUES
    ('Wasser', 'ཆུ་'), ('Feuer', 'མེ་'), ('Sonne', 'ཉི་མ་'), ('Mond', 'ཟླ་བ་'), ('Haus', 'ཁང་པ་'),
    ('Essen', 'ཁ་ལག་'), ('Buch', 'དཔེ་ཆ་'), ('Berg', 'རི་'), ('Schule', 'སློབ་གྲྭ་');

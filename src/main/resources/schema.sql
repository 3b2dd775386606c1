-- Run by Spring at start. t_tc gives each imported value of a rule column an id that the Redis
-- hashes carry. The import tables are created anew by each import; here they are created only
-- when missing, so that a query before the first import answers an empty page.
CREATE TABLE IF NOT EXISTS t_tc (
    id INT AUTO_INCREMENT PRIMARY KEY,
    fileName VARCHAR(64) NOT NULL,
    columnName VARCHAR(64) NOT NULL,
    val VARCHAR(255) NOT NULL,
    UNIQUE KEY uk_tc (fileName, columnName, val)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS t_info_appRule (
    id INT AUTO_INCREMENT PRIMARY KEY,
    protocolId TEXT, appChName TEXT, lastestInfo TEXT, appInfo TEXT, companyName TEXT,
    ruleVersions TEXT, priority TEXT, cateName TEXT, cateId TEXT, idMth TEXT,
    createTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS t_tmp_browserRule (
    id INT AUTO_INCREMENT PRIMARY KEY,
    browser TEXT,
    createTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS t_tmp_hostKeywordRule (
    id INT AUTO_INCREMENT PRIMARY KEY,
    host TEXT, keyword TEXT, type TEXT,
    createTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS t_tmp_hostRule (
    id INT AUTO_INCREMENT PRIMARY KEY,
    host TEXT, serviceType TEXT, dataSource TEXT,
    createTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS t_keywordRule (
    id INT AUTO_INCREMENT PRIMARY KEY,
    keyword TEXT, type TEXT
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS t_tmp_systemRule (
    id INT AUTO_INCREMENT PRIMARY KEY,
    os TEXT,
    createTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS t_tmp_terRule (
    id INT AUTO_INCREMENT PRIMARY KEY,
    modelName TEXT, type TEXT,
    createTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS t_tmp_macRule (
    id INT AUTO_INCREMENT PRIMARY KEY,
    mac TEXT, brand TEXT,
    createTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4;

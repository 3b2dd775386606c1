#!/usr/bin/env bash
# Installs (when missing) and starts the local MariaDB and Redis that the service and its tests
# use, then creates the database and user named in src/main/resources/application.properties.
# Runs as root, without systemd; safe to run again.
set -euo pipefail

if ! command -v mariadbd >/dev/null || ! command -v redis-server >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server redis-server >/dev/null
fi

if ! redis-cli -h 127.0.0.1 ping >/dev/null 2>&1; then
    redis-server --bind 127.0.0.1 --port 6379 --dir /var/lib/redis --daemonize yes
fi

if ! mariadb-admin ping >/dev/null 2>&1; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    [ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql >/dev/null
    (mariadbd-safe --user=mysql --bind-address=127.0.0.1 >/dev/null 2>&1 &)
fi

for i in $(seq 60); do
    redis-cli -h 127.0.0.1 ping >/dev/null 2>&1 && mariadb-admin ping >/dev/null 2>&1 && break
    sleep 1
done
redis-cli -h 127.0.0.1 ping >/dev/null
mariadb-admin ping >/dev/null

mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS rule_manager CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'rule_manager'@'localhost' IDENTIFIED BY 'rule_manager';
CREATE USER IF NOT EXISTS 'rule_manager'@'127.0.0.1' IDENTIFIED BY 'rule_manager';
GRANT ALL PRIVILEGES ON rule_manager.* TO 'rule_manager'@'localhost';
GRANT ALL PRIVILEGES ON rule_manager.* TO 'rule_manager'@'127.0.0.1';
SQL
echo "MariaDB and Redis are up"

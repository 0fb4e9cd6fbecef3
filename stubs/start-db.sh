#!/bin/sh
# Stand-in for the database server: starts Debian's PostgreSQL where it is not running, makes the
# role and database "aq" (password "aq") and loads stubs/aqdb.sql into it. Run as root.
set -e
cd "$(dirname "$0")"
if ! command -v pg_ctlcluster >/dev/null; then
    apt-get update && apt-get install -y postgresql
fi
version=$(ls /usr/lib/postgresql | sort -n | tail -1)
pg_lsclusters -h | grep -q "^$version main" || pg_createcluster "$version" main
pg_lsclusters -h | grep -q "^$version main .* online" || pg_ctlcluster "$version" main start
as_postgres() { su postgres -c "psql -v ON_ERROR_STOP=1 -tAc \"$1\""; }
[ "$(as_postgres "select 1 from pg_roles where rolname = 'aq'")" = 1 ] || as_postgres "create role aq login password 'aq'"
[ "$(as_postgres "select 1 from pg_database where datname = 'aq'")" = 1 ] || as_postgres "create database aq owner aq"
PGPASSWORD=aq psql -q -h localhost -U aq -d aq -v ON_ERROR_STOP=1 -f aqdb.sql

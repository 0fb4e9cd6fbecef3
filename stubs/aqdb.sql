-- Stand-in for the database server's queue dictionary and its PL/SQL package dbms_aqadm, for
-- PostgreSQL. Loaded by stubs/start-db.sh; loading it again starts from empty tables.
-- Names are stored in upper case. A qualified name OWNER.NAME is split; an unqualified one
-- belongs to the current user.
set client_min_messages = warning;
drop schema if exists dbms_aqadm cascade;
drop table if exists all_queues;
drop table if exists all_queue_tables;

create table all_queue_tables (
    owner              text not null,
    queue_table        text not null,
    type               text not null check (type in ('RAW', 'OBJECT')),
    object_type        text,
    sort_order         text not null,
    recipients         text not null check (recipients in ('SINGLE', 'MULTIPLE')),
    message_grouping   text not null check (message_grouping in ('NONE', 'TRANSACTIONAL')),
    user_comment       text,
    compatible         text not null,
    primary_instance   integer not null,
    secondary_instance integer not null,
    secure             text not null check (secure in ('YES', 'NO')),
    primary key (owner, queue_table)
);

create table all_queues (
    owner          text not null,
    name           text not null,
    queue_table    text not null,
    table_owner    text not null,
    queue_type     integer not null,
    max_retries    integer,
    retry_delay    double precision,
    retention      double precision,
    user_comment   text,
    primary key (owner, name),
    foreign key (table_owner, queue_table) references all_queue_tables (owner, queue_table)
);

create schema dbms_aqadm;

create function dbms_aqadm.split_name(qualified text, out owner text, out name text)
language sql stable as $$
    select upper(case when position('.' in qualified) > 0 then split_part(qualified, '.', 1) else current_user end),
           upper(case when position('.' in qualified) > 0 then split_part(qualified, '.', 2) else qualified end)
$$;

create function dbms_aqadm.queue_table_named(qualified text, out owner text, out name text)
language plpgsql stable as $$
begin
    select s.owner, s.name into owner, name from dbms_aqadm.split_name(qualified) s;
    if not exists (select 1 from all_queue_tables t where t.owner = queue_table_named.owner and t.queue_table = queue_table_named.name) then
        raise exception 'queue table %.% does not exist', owner, name;
    end if;
end $$;

create procedure dbms_aqadm.create_queue_table(queue_table text, queue_payload_type text,
    sort_list text default 'ENQ_TIME', multiple_consumers boolean default false,
    message_grouping integer default 0, comment text default null, primary_instance integer default 0,
    secondary_instance integer default 0, compatible text default '10.0', secure boolean default false)
language plpgsql as $$
declare
    qt record;
begin
    select * into qt from dbms_aqadm.split_name(create_queue_table.queue_table);
    if exists (select 1 from all_queue_tables t where t.owner = qt.owner and t.queue_table = qt.name) then
        raise exception 'queue table %.% already exists', qt.owner, qt.name;
    end if;
    insert into all_queue_tables values (qt.owner, qt.name,
        case when upper(queue_payload_type) = 'RAW' then 'RAW' else 'OBJECT' end,
        case when upper(queue_payload_type) = 'RAW' then null else upper(queue_payload_type) end,
        upper(sort_list),
        case when multiple_consumers then 'MULTIPLE' else 'SINGLE' end,
        case when create_queue_table.message_grouping = 1 then 'TRANSACTIONAL' else 'NONE' end,
        comment, create_queue_table.compatible, create_queue_table.primary_instance,
        create_queue_table.secondary_instance, case when create_queue_table.secure then 'YES' else 'NO' end);
end $$;

-- An instance of 0 leaves the stored one as it is.
create procedure dbms_aqadm.alter_queue_table(queue_table text, comment text default null,
    primary_instance integer default 0, secondary_instance integer default 0)
language plpgsql as $$
declare
    qt record;
begin
    select * into qt from dbms_aqadm.queue_table_named(alter_queue_table.queue_table);
    update all_queue_tables t set user_comment = comment,
        primary_instance = case when alter_queue_table.primary_instance <> 0
                                then alter_queue_table.primary_instance else t.primary_instance end,
        secondary_instance = case when alter_queue_table.secondary_instance <> 0
                                  then alter_queue_table.secondary_instance else t.secondary_instance end
    where t.owner = qt.owner and t.queue_table = qt.name;
end $$;

-- A queue table that still holds queues is dropped only with force, which drops its queues too.
create procedure dbms_aqadm.drop_queue_table(queue_table text, force boolean default false,
    auto_commit boolean default true)
language plpgsql as $$
declare
    qt record;
begin
    select * into qt from dbms_aqadm.queue_table_named(drop_queue_table.queue_table);
    if exists (select 1 from all_queues q where q.table_owner = qt.owner and q.queue_table = qt.name) then
        if not force then
            raise exception 'queue table %.% still holds queues', qt.owner, qt.name;
        end if;
        delete from all_queues q where q.table_owner = qt.owner and q.queue_table = qt.name;
    end if;
    delete from all_queue_tables t where t.owner = qt.owner and t.queue_table = qt.name;
end $$;

create procedure dbms_aqadm.create_queue(queue_name text, queue_table text, queue_type integer default 0,
    max_retries integer default null, retry_delay double precision default 0,
    retention_time double precision default 0, comment text default null, auto_commit boolean default true)
language plpgsql as $$
declare
    qt record;
    q record;
begin
    select * into qt from dbms_aqadm.queue_table_named(create_queue.queue_table);
    select * into q from dbms_aqadm.split_name(queue_name);
    if exists (select 1 from all_queues a where a.owner = q.owner and a.name = q.name) then
        raise exception 'queue %.% already exists', q.owner, q.name;
    end if;
    insert into all_queues values (q.owner, q.name, qt.name, qt.owner, queue_type,
        max_retries, retry_delay, retention_time, comment);
end $$;

create procedure dbms_aqadm.drop_queue(queue_name text, auto_commit boolean default true)
language plpgsql as $$
declare
    q record;
begin
    select * into q from dbms_aqadm.split_name(queue_name);
    delete from all_queues a where a.owner = q.owner and a.name = q.name;
    if not found then
        raise exception 'queue %.% does not exist', q.owner, q.name;
    end if;
end $$;

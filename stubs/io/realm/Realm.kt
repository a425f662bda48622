// Stand-in for Realm (io.realm), whose native core runs only on Android devices: the objects are
// kept in memory, one table per class. Writes run in transactions (rolled back on an exception;
// the async one is posted to the main looper, so later queries see it), insertOrUpdate replaces
// the row with the same @PrimaryKey, queries match fields by reflection, and an async query runs
// on the main looper and then delivers to its change listeners.
package io.realm

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.realm.annotations.PrimaryKey
import java.lang.reflect.Field

open class RealmObject

class RealmList<E> : ArrayList<E>()

fun interface RealmChangeListener<T> {
    fun onChange(t: T)
}

class Realm private constructor() {

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    private val tables = mutableMapOf<Class<*>, MutableList<RealmObject>>()
    private var inTransaction = false

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(this, clazz)

    fun executeTransaction(transaction: Transaction) {
        check(!inTransaction) { "The Realm is already in a write transaction" }
        val before = tables.mapValues { it.value.toMutableList() }
        inTransaction = true
        try {
            transaction.execute(this)
        } catch (e: Throwable) {
            tables.clear()
            tables.putAll(before)
            throw e
        } finally {
            inTransaction = false
        }
    }

    fun executeTransactionAsync(transaction: Transaction) {
        // Runs on the main looper here; Realm runs an async transaction on a background thread.
        mainHandler().post { executeTransaction(transaction) }
    }

    fun insertOrUpdate(obj: RealmObject) {
        checkInTransaction()
        val table = tables.getOrPut(obj.javaClass) { mutableListOf() }
        primaryKeyField(obj.javaClass)?.let { key ->
            val id = key.get(obj)
            table.removeAll { key.get(it) == id }
        }
        // Stores the passed object itself, so later edits to it change the row; Realm copies it.
        table.add(obj)
    }

    internal fun <E : RealmObject> rows(clazz: Class<E>): List<E> = tables[clazz].orEmpty().map { clazz.cast(it)!! }

    internal fun delete(rows: List<RealmObject>) {
        checkInTransaction()
        tables.values.forEach { table -> table.removeAll { row -> rows.any { it === row } } }
    }

    private fun checkInTransaction() =
        check(inTransaction) { "Changing Realm data can only be done from inside a transaction" }

    companion object {
        private var appContext: Context? = null
        private val defaultInstance = Realm()

        /** A new application (a fresh install, or each Robolectric test) starts with an empty store. */
        @JvmStatic
        fun init(context: Context) {
            val app = context.applicationContext ?: context
            if (app !== appContext) {
                appContext = app
                defaultInstance.tables.clear()
            }
        }

        @JvmStatic
        fun getDefaultInstance(): Realm {
            checkNotNull(appContext) { "Call Realm.init(Context) before using Realm" }
            return defaultInstance
        }
    }
}

class RealmQuery<E : RealmObject> internal constructor(internal val realm: Realm, private val clazz: Class<E>) {

    private val conditions = mutableListOf<(E) -> Boolean>()

    fun equalTo(fieldName: String, value: String?): RealmQuery<E> {
        val field = fieldOf(clazz, fieldName)
        conditions.add { row -> field.get(row) == value }
        return this
    }

    /** Conditions are joined with AND already; and() is there to read as in Realm. */
    fun and(): RealmQuery<E> = this

    fun findAll(): RealmResults<E> = RealmResults(this).also { it.load() }

    fun findAllAsync(): RealmResults<E> = RealmResults(this).also { results ->
        mainHandler().post { results.deliver() }
    }

    internal fun select(): List<E> = realm.rows(clazz).filter { row -> conditions.all { it(row) } }
}

class RealmResults<E : RealmObject> internal constructor(private val query: RealmQuery<E>) : AbstractList<E>() {

    private var rows: List<E> = emptyList()
    private val listeners = mutableListOf<RealmChangeListener<RealmResults<E>>>()

    override val size: Int get() = rows.size

    override fun get(index: Int): E = rows[index]

    fun addChangeListener(listener: RealmChangeListener<RealmResults<E>>) {
        listeners += listener
    }

    fun removeAllChangeListeners() {
        listeners.clear()
    }

    /** Removes these rows from the store; true when there were any. */
    fun deleteAllFromRealm(): Boolean {
        query.realm.delete(rows)
        val deleted = rows.isNotEmpty()
        rows = emptyList()
        return deleted
    }

    internal fun load() {
        // A snapshot; Realm's results stay live and call listeners after each write, these never
        // do.
        rows = query.select()
    }

    internal fun deliver() {
        load()
        listeners.toList().forEach { it.onChange(this) }
    }
}

private fun mainHandler() = Handler(Looper.getMainLooper())

private fun fieldOf(clazz: Class<*>, name: String): Field = fields(clazz).firstOrNull { it.name == name }
    ?: throw IllegalArgumentException("Invalid field name: '$name' in ${clazz.simpleName}")

private fun primaryKeyField(clazz: Class<*>): Field? =
    fields(clazz).firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }

private fun fields(clazz: Class<*>): List<Field> =
    generateSequence(clazz) { it.superclass }.flatMap { it.declaredFields.asSequence() }
        .onEach { it.isAccessible = true }.toList()

// Stand-in for Firebase Realtime Database: an in-memory tree per database URL. setValue stores
// the value at its path, removeValue deletes the subtree (and parents left empty), and a
// single-value listener gets a snapshot of the stored subtree, posted to the main thread as the
// real client answers. Nothing goes over the network.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.TreeMap

class FirebaseDatabase private constructor() {

    /** An inner node has children and no value; a leaf holds the value as it was written. */
    private class Node {
        var value: Any? = null
        val children = TreeMap<String, Node>()
    }

    private val root = Node()

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, split(path))

    internal fun write(path: List<String>, value: Any?) {
        synchronized(root) {
            if (value == null) {
                remove(root, path, 0)
                return
            }
            var node = root
            for (name in path) {
                node.value = null
                node = node.children.getOrPut(name) { Node() }
            }
            node.children.clear()
            node.value = value
        }
    }

    private fun remove(node: Node, path: List<String>, index: Int) {
        if (index == path.size) {
            node.children.clear()
            node.value = null
            return
        }
        val child = node.children[path[index]] ?: return
        remove(child, path, index + 1)
        if (child.value == null && child.children.isEmpty()) node.children.remove(path[index])
    }

    internal fun read(path: List<String>): DataSnapshot = synchronized(root) {
        var node: Node? = root
        for (name in path) node = node?.children?.get(name)
        snapshot(path.lastOrNull(), node)
    }

    // A copy, so later writes do not change a snapshot already handed out
    private fun snapshot(key: String?, node: Node?): DataSnapshot =
        DataSnapshot(key, node?.value, node?.children?.map { (name, child) -> snapshot(name, child) } ?: emptyList())

    internal companion object {
        private val instances = mutableMapOf<String, FirebaseDatabase>()

        fun forUrl(url: String): FirebaseDatabase = synchronized(instances) {
            instances.getOrPut(url.trimEnd('/')) { FirebaseDatabase() }
        }

        fun split(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }
    }
}

class DatabaseReference internal constructor(
    private val database: FirebaseDatabase,
    private val path: List<String>
) {
    fun child(pathString: String): DatabaseReference =
        DatabaseReference(database, path + FirebaseDatabase.split(pathString))

    /** Writing null deletes, as in the real database. */
    fun setValue(value: Any?): Task<Void> {
        // The object is kept as given, not turned into maps and Long numbers as the real client
        // does.
        database.write(path, value)
        return Tasks.forResult<Void>(null)
    }

    fun removeValue(): Task<Void> = setValue(null)

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        Handler(Looper.getMainLooper()).post { listener.onDataChange(database.read(path)) }
    }
}

class DataSnapshot internal constructor(
    val key: String?,
    private val value: Any?,
    private val childList: List<DataSnapshot>
) {
    val children: Iterable<DataSnapshot> get() = childList

    /** Gives back the stored object; null when nothing is stored here. */
    fun <T> getValue(valueType: Class<T>): T? {
        val stored = value ?: return null
        // So an Int written here fails when read as Long, where the real database reads it back as
        // Long.
        check(valueType.isInstance(stored)) { "Can't convert ${stored.javaClass.name} at $key to ${valueType.name}" }
        return valueType.cast(stored)
    }
}

class DatabaseError(val message: String)

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

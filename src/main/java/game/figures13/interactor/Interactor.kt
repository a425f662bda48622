/*
 * Keeps solved level variants in two stores, a Realm database on the device and a Firebase
 * Realtime Database under the "levels" node, both keyed by level id and then by a hash string
 * built from the placed figures. Saving writes to both stores and records the hash in GameState,
 * while each query reads one store once and hands a map to a callback. getHint chains a remote
 * read into a local read and returns the remote variants that are not stored locally. A network
 * callback keeps a connectivity flag current and asks GameState to reload its data whenever a
 * network becomes available.
 */
package game.figures13.interactor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import game.figures13.App
import game.figures13.buisness.FigureView
import game.figures13.buisness.LevelPoint
import game.figures13.helpers.GameState
import game.figures13.utils.extentions.log
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmList
import io.realm.RealmResults
import org.jetbrains.anko.runOnUiThread

object Interactor {

    /**
     * Root node of the remote tree; each child is a level id, and each grandchild is one variant
     * keyed by its hash.
     */
    const val ref = "levels"
    private val database: FirebaseDatabase by lazy {
        Firebase.database("https://realtime-db.example/")
    }
    /**
     * Realm instances are confined to the thread that opened them, so every method using this
     * instance must run on the thread that first touched it.
     */
    private val realm: Realm by lazy {
        Realm.getDefaultInstance()
    }
    /**
     * Written on the ConnectivityManager callback thread and read by callers on other threads, so
     * it is volatile to make each write visible at once.
     */
    @Volatile
    var isConnected = false

    private val connectionListener = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            isConnected = true
            // Network callbacks do not arrive on the main thread, so the reload is posted to the
            // UI thread.
            App.coreAppContext.runOnUiThread {
                GameState.initData()
            }
            "connected true".log()
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            isConnected = false
            "connected false".log()
        }
    }

    /**
     * The same callback object is passed to unregisterNetworkCallback in removeConnectionListener,
     * so each registration should be paired with exactly one removal.
     */
    fun initConnectionListener(context: Context) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.registerDefaultNetworkCallback(connectionListener)
    }

    fun removeConnectionListener(context: Context) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.unregisterNetworkCallback(connectionListener)
    }

    /**
     * Reports the cached flag synchronously; no network check is made here.
     */
    fun checkConnection(listener: (Boolean) -> Unit) {
        listener(isConnected)
    }

    fun getTotalAll(listener: (Map<String, Int>) -> Unit) {
        val myRef = database.getReference(ref)
        myRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val result = mutableMapOf<String, Int>()
                dataSnapshot.children.forEach {
                    // The value is the number of stored variants for that level, so a level node
                    // with three hash children maps to 3.
                    result[it.key!!] = it.children.count()
                }
                listener(result)
            }

            // On failure the listener is not called.
            override fun onCancelled(error: DatabaseError) {
                "getAllVariants error ${error.message}".log()
            }
        })
    }

    fun getTotalByLevel(levelId: String, listener: (Map<String, VariantRemote>) -> Unit) {
        val myRef = database.getReference(ref).child(levelId)
        myRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val result = mutableMapOf<String, VariantRemote>()
                dataSnapshot.children.forEach {
                    result[it.key!!] = it.getValue(VariantRemote::class.java)!!
                }
                // Sorting by hash key gives the caller a stable order.
                listener(result.toSortedMap())
            }

            override fun onCancelled(error: DatabaseError) {
                "getAllVariants error ${error.message}".log()
            }
        })
    }

    fun getMyTotalAll(listener: (Map<String, Set<String>>) -> Unit) {
        val readObject: RealmResults<VariantLocal> =
            realm.where(VariantLocal::class.java).findAllAsync()

        // findAllAsync returns results before they are loaded; the change listener fires once the
        // query completes, and removing it afterwards turns this into a one-shot read.
        readObject.addChangeListener(RealmChangeListener<RealmResults<VariantLocal>> { results ->
            val result = mutableMapOf<String, Set<String>>()
            // Groups rows by level into that level's set of hashes, so two rows for level "2" give
            // "2" mapped to both hashes.
            results.groupBy { it.level }.forEach {
                result[it.key] = it.value.map { it.levelHash }.toSet()
            }
            listener(result)

            readObject.removeAllChangeListeners()
        })
    }

    fun getMyTotalByLevel(levelId: String, listener: (Map<String, VariantRemote>) -> Unit) {
        val readObject: RealmResults<VariantLocal> =
            realm.where(VariantLocal::class.java).equalTo("level", levelId).findAllAsync()

        readObject.addChangeListener(RealmChangeListener<RealmResults<VariantLocal>> { results ->
            val result = mutableMapOf<String, VariantRemote>()
            // Local rows are rebuilt into the remote shape, so getHint can compare the two maps by
            // hash key.
            results.forEach { variantOne ->
                result[variantOne.levelHash] = VariantRemote(variantOne.variant.map {
                    VariantRemotePoint(it.indexX, it.indexY, it.figureId, it.rays.toList())
                })
            }
            listener(result.toSortedMap())
            readObject.removeAllChangeListeners()
        })
    }

    fun getHint(levelId: String, listener: (Map<String, VariantRemote>) -> Unit) {
        getTotalByLevel(levelId) { all ->
            getMyTotalByLevel(levelId) { my ->
                val result = mutableMapOf<String, VariantRemote>()
                // Keeps remote variants whose hash is missing locally; for example, remote hashes
                // {a, b, c} and local hashes {b} give {a, c}.
                all.filter { my.containsKey(it.key).not() }.forEach {
                    result[it.key] = it.value
                }
                listener(result)
            }
        }
    }

    fun isOpenedByLevel(
        levelId: String,
        data: List<LevelPoint>,
        listener: (Boolean) -> Unit
    ) {
        // The level counts as opened when a row with both this level id and the hash of this exact
        // layout exists.
        val readObject: RealmResults<VariantLocal> = realm.where(VariantLocal::class.java)
            .equalTo("level", levelId)
            .and()
            .equalTo("levelHash", getHash(levelId, data))
            .findAllAsync()

        readObject.addChangeListener(RealmChangeListener<RealmResults<VariantLocal>> { results ->
            listener(results.isEmpty().not())
            readObject.removeAllChangeListeners()
        })
    }

    /**
     * Both writes run asynchronously, and GameState is updated straight away without waiting for
     * either of them.
     */
    fun saveLevel(levelId: String, list: List<LevelPoint>) {
        saveLocal(levelId, list)
        saveRemote(levelId, list)
        GameState.addToLocal(levelId, getHash(levelId, list))
    }

    private fun saveLocal(levelId: String, data: List<LevelPoint>) {
        realm.executeTransactionAsync {
            it.insertOrUpdate(VariantLocal().apply {
                level = levelId
                levelHash = getHash(levelId, data)
                variant = RealmList<VariantLocalPoint>().apply {
                    addAll(data.map {
                        VariantLocalPoint().apply {
                            this.indexX = it.indexX
                            this.indexY = it.indexY
                            // Every point must have a figure; a missing figureView throws
                            // inside the transaction.
                            this.figureId = it.figureView!!.figure.id
                            this.rays = RealmList<Int>().apply {
                                addAll(mapRays(it.figureView))
                            }
                        }
                    })
                }
            })
        }
    }

    private fun saveRemote(levelId: String, data: List<LevelPoint>) {
        // The path is levels/<levelId>/<hash>, with the same hash as the local row, so delete can
        // remove both by one key.
        val myRef = database.getReference(ref).child(levelId).child(getHash(levelId, data))
        val list = data.map {
            VariantRemotePoint(it.indexX, it.indexY, it.figureView!!.figure.id, mapRays(it.figureView))
        }
        myRef.setValue(VariantRemote(list))
    }

    /**
     * Builds the key by appending the level id and then, for each point, its X, its Y, its figure
     * id and its ray flags, with no separators between them.
     */
    private fun getHash(levelId: String, data: List<LevelPoint>) = StringBuilder().apply {
        append(levelId)
        // The sort is stable, so sorting by X first and then by Y orders points by Y and, within
        // one row, by X.
        data.sortedBy { it.indexX }.sortedBy { it.indexY }.forEach {
            append(it.indexX.toString())
            append(it.indexY.toString())
            append(it.figureView?.figure?.id)
            it.figureView?.let { mapRays(it).forEach { rayId -> append(rayId.toString()) } }
        }
    }.toString()

    // 1 for every present ray, 0 for every missing one
    private fun mapRays(figure: FigureView?): List<Int> = figure?.rays?.map { ray -> ray?.let { 1 } ?: 0 } ?: listOf()

    fun delete(levelId: String, hash: String) {
        // Runs as a synchronous transaction on the calling thread and matches rows by hash alone;
        // the remote node is removed afterwards.
        realm.executeTransaction {
            val deleteObject = realm.where(VariantLocal::class.java).equalTo("levelHash", hash).findAll()
            deleteObject.deleteAllFromRealm()
        }
        database.getReference(ref).child(levelId).child(hash).removeValue()
    }

}

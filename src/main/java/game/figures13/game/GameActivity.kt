/*
 * Hosts the game screen by inflating its data-bound layout and attaching a view model that it
 * detaches on destroy. A connection listener is registered on start and removed on stop, so it is
 * active only while the activity is visible.
 */
package game.figures13.game

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import game.figures13.R
import game.figures13.databinding.ActivityGameBinding
import game.figures13.game.popups.table.TablePopup
import game.figures13.helpers.AdsHelper
import game.figures13.interactor.Interactor
import game.figures13.utils.extentions.startFragment

import io.reactivex.disposables.CompositeDisposable

class GameActivity : AppCompatActivity() {

    lateinit var binding: ActivityGameBinding
    private val disposable = CompositeDisposable()

    private val vm = GameActivityVM()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null instead of savedInstanceState means the base class restores no saved
        // fragment state after recreation.
        super.onCreate(null)
        binding = ActivityGameBinding.inflate(layoutInflater)
        binding.vm = vm

        setContentView(binding.root)
        vm.attachView(this)

        AdsHelper.initAds()
    }

    override fun onStart() {
        super.onStart()
        Interactor.initConnectionListener(this)
    }

    override fun onStop() {
        super.onStop()
        Interactor.removeConnectionListener(this)
    }

    override fun onBackPressed() {
        // With an empty back stack, back opens the table popup as a back-stack entry instead of
        // leaving the activity; a second press then pops that popup.
        when (supportFragmentManager.backStackEntryCount) {
            0 -> startFragment(this, TablePopup(), backStack = true, popup = true, replaceNav = false, cid = R.id.popup)
            else -> super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        vm.destroyView()
        disposable.clear()
    }

}

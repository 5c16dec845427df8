/*
 * Drives a metronome screen in which the start button's selected state is the on/off flag. While
 * it is set, a main-looper Handler ticks every intervalMillis: each tick advances a progress value
 * and a beat index, plays toneLowId on the bar's first beat and toneHighId on the others, and
 * schedules the next tick. The BPM field limits input to 20–400 and publishes the Metronome
 * through LiveData, whose observer recomputes the interval. A dialog picks the time signature, and
 * an optional three-second countdown, saved in preferences, delays the automatic start that runs
 * once layout is ready.
 */
package ixtario.vnoas.vnoasdqr.activity.musical

import android.annotation.SuppressLint
import android.app.Dialog
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import ixtario.vnoas.vnoasdqr.R
import ixtario.vnoas.vnoasdqr.ViewIds
import ixtario.vnoas.vnoasdqr.base.BaseActivity
import ixtario.vnoas.vnoasdqr.util.SpUtils
import ixtario.vnoas.vnoasdqr.view.CountdownView
import com.github.gzuliyujiang.wheelview.widget.WheelView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import instruments.metronome.core.adapter.MetronomeAdapter
import instruments.metronome.core.model.Metronome
import musical.instruments.lib.view.MetronomeView
import java.util.Random

@SuppressLint("SetTextI18n")
class MetronomeActivity : BaseActivity() {
    private val spName = "sp_camear"

    /**
     * SoundPool sample IDs returned by load; onDestroy resets toneHighId back to -1.
     */
    private var toneHighId = -1
    private var toneLowId = -1

    /**
     * The tick loop reads beatsPerBar() from this object, and the LiveData observer reads bpm()
     * from it to set the interval.
     */
    private val metronome = Metronome(120, 4, 4)
    private val metronomeLiveData = MutableLiveData<Metronome>()

    private var soundPool: SoundPool? = null
    /**
     * These hold the pending time-signature picks from the dialog wheels. They reach metronome
     * only when confirm is pressed, so cancelling leaves the running signature unchanged.
     */
    private var beatsPerBar = 4
    private var beatNoteValue = 4
    /**
     * Zero-based beat index within the bar. startMetronome sets it to 0, so the initial 1 is
     * overwritten before the first tick.
     */
    private var currentBeat = 1
    private lateinit var metronomeAdapter: MetronomeAdapter

    /**
     * Position passed to MetronomeView. Each tick adds 100 / beatsPerBar using integer division,
     * and the value wraps to 0 at 100 or more.
     */
    @JvmField var progress = 0

    /**
     * Milliseconds between ticks, computed as 60000 / bpm. 500 is the value for 120 bpm and is
     * replaced whenever the BPM field changes.
     */
    private var intervalMillis: Long = 500

    /**
     * scheduleTick posts tickRunnable after intervalMillis, and tickRunnable sends message 0.
     * handleMessage then plays one beat and schedules the next, or, if start is no longer
     * selected, resets progress and ends the chain by not rescheduling.
     */
    private val handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        private val tickRunnable = object : Runnable {
            override fun run() {
                //发送消息请求handleMessage()执行
                sendEmptyMessage(0)
            }
        }

        //执行tickRunnable
        fun scheduleTick() {
            postDelayed(tickRunnable, intervalMillis)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (findViewById<QMUIAlphaImageButton>(ViewIds.qib_start).isSelected) {
                // With 4 beats the step is 25, giving 25, 50, 75, then 100, which wraps to 0. With
                // 3 beats the step is 33, giving 33, 66, 99, then 132, which wraps to 0.
                progress += 100 / metronome.beatsPerBar()
                if (progress >= 100) {
                    progress = 0
                }
                findViewById<MetronomeView>(ViewIds.metronome_view).setProgress(progress)
                // With 4 beats the indices go 1, 2, 3 on the high tone, then 3 >= 3 resets to 0
                // and plays the low tone. The >= also resets a leftover index after the bar is
                // shortened mid-run, and with 1 beat every tick is low.
                if (currentBeat >= metronome.beatsPerBar() - 1) {
                    currentBeat = 0
                    soundPool?.play(toneLowId, 1F, 1F, 0, 0, 1F)
                } else {
                    currentBeat++
                    soundPool?.play(toneHighId, 1F, 1F, 0, 0, 1F)
                }
                metronomeAdapter.setCurrentBeat(currentBeat)
                scheduleTick()
            } else {
                progress = 0
            }
        }
    }
    /**
     * Preference key under which setCountdown saves countdownSecond.
     */
    private val countdownKey = "camera_count_down"
    private lateinit var spUtils: SpUtils
    /**
     * Holds either 0 (no countdown) or 3.
     */
    private var countdownSecond = 0

    private lateinit var timeDialog: Dialog
    /**
     * The dialog is built on the first call and reused afterwards, so wheel positions persist
     * between openings.
     */
    private fun showTimeDialog() {
        if (!this::timeDialog.isInitialized) {
            timeDialog = Dialog(context, R.style.CustomDialog)
            timeDialog.setContentView(R.layout.musical_dialog_metronome)

            val beats: MutableList<String> = ArrayList()
            // Beats per bar run from 1 to 16 as strings, which the listener parses back with
            // toInt.
            for (i in 1..16) {
                beats.add("$i")
            }
            timeDialog.findViewById<WheelView>(ViewIds.wheel_view1)
                .setData(beats)
            timeDialog.findViewById<WheelView>(ViewIds.wheel_view1).setDefaultValue("4")

            //音符类型
            val notes: MutableList<String> =
                mutableListOf("1", "2",  "4", "8")
            timeDialog.findViewById<WheelView>(ViewIds.wheel_view2)
                .setData(notes)
            timeDialog.findViewById<WheelView>(ViewIds.wheel_view2).setDefaultValue("4")

            // Only callback d does work. Whenever it fires it rereads both wheels, so a change on
            // either wheel refreshes both pending values.
            val wheelListener = object : f.e.a.a.d.a {
                override fun a(view: WheelView?) {
                }

                override fun b(view: WheelView?, position: Int) {
                }

                override fun c(view: WheelView?, position: Int) {
                }

                override fun d(view: WheelView?, position: Int) {
                    beatsPerBar = timeDialog.findViewById<WheelView>(ViewIds.wheel_view1)
                        .getCurrentItem<String>().toInt()
                    beatNoteValue = timeDialog.findViewById<WheelView>(ViewIds.wheel_view2)
                        .getCurrentItem<String>().toInt()
                }
            }
            timeDialog.findViewById<WheelView>(ViewIds.wheel_view1)
                .setOnWheelChangedListener(wheelListener)
            timeDialog.findViewById<WheelView>(ViewIds.wheel_view2)
                .setOnWheelChangedListener(wheelListener)
            timeDialog.findViewById<QMUIAlphaImageButton>(ViewIds.qib_cancel).setOnClickListener {
                timeDialog.dismiss()
            }

            // Applies the picks to metronome, resizes the beat grid and shows the signature as,
            // for example, 3/8. The running loop uses the new bar length from its next tick.
            timeDialog.findViewById<QMUIAlphaImageButton>(ViewIds.qib_confirm).setOnClickListener {
                metronome.setBeatsPerBar(beatsPerBar)
                metronome.setNoteValue(beatNoteValue)
                metronomeAdapter.setBeatCount(metronome.beatsPerBar())
                findViewById<TextView>(ViewIds.tv_time).text = "${metronome.beatsPerBar()}/${metronome.noteValue()}"
                timeDialog.dismiss()
            }
        }

        if (!timeDialog.isShowing)
            timeDialog.show()
    }

    /**
     * Plays the low tone at once for beat 0. It clears pending message 0 so a restart does not run
     * two tick chains, and the first scheduled tick comes one interval later.
     */
    private fun startMetronome() {
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_start).isSelected = true
        if ((findViewById<QMUIAlphaImageButton>(ViewIds.qib_start).isSelected)) {
            findViewById<QMUIAlphaImageButton>(ViewIds.qib_start).setImageResource(R.mipmap.ic_metronome_pause)
            currentBeat = 0
            metronomeAdapter.setCurrentBeat(0)
            soundPool?.play(toneLowId, 1F, 1F, 0, 0, 1F)
            handler.removeMessages(0)
            handler.scheduleTick()
        }
    }

    /**
     * Toggles between 0 and 3, shows "3" or an empty label, and saves the result so it survives
     * reopening the screen.
     */
    private fun setCountdown() {
        if (countdownSecond == 0) {
            countdownSecond = 3
            findViewById<CountdownView>(ViewIds.countdown_view).setSecond("3")
        } else {
            countdownSecond = 0
            findViewById<CountdownView>(ViewIds.countdown_view).setSecond("")
        }
        spUtils.putInt(countdownKey, countdownSecond)
    }

    override fun initViews() {
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).setTitle("节拍器")
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).addLeftBackImageButton()
            .setOnClickListener { finish() }
        findViewById<FrameLayout>(ViewIds.fl_time)
            .setOnClickListener {
                showTimeDialog()
            }
        metronomeAdapter = MetronomeAdapter()
        // Beats are laid out four per row. Change animations are turned off so highlight updates
        // redraw without a cross-fade.
        findViewById<RecyclerView>(ViewIds.recycler_metronome).setLayoutManager(
            GridLayoutManager(
                context,
                4
            )
        )
        (findViewById<RecyclerView>(ViewIds.recycler_metronome).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        findViewById<RecyclerView>(ViewIds.recycler_metronome).setAdapter(metronomeAdapter)
        spUtils = SpUtils(appContext, spName)
        // Picks a random BPM in 20..399. Setting the text runs the TextWatcher, which updates the
        // tempo, and deselecting start makes the next tick end the loop.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_random).setOnClickListener {
            val bpm = Random().nextInt(380) + 20
            findViewById<EditText>(ViewIds.tv_bpm1).setText("$bpm")
            findViewById<QMUIAlphaImageButton>(ViewIds.qib_start).isSelected = false
            findViewById<QMUIAlphaImageButton>(ViewIds.qib_start).setImageResource(R.mipmap.ic_metronome_start)
        }
        // Stopping only deselects the button. The already scheduled tick then sees this, resets
        // progress and does not reschedule.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_start).setOnClickListener {
            val selected = findViewById<QMUIAlphaImageButton>(ViewIds.qib_start).isSelected
            if (selected) {
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_start).isSelected = false
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_start).setImageResource(R.mipmap.ic_metronome_start)
            } else {
                startMetronome()
            }
        }
        // Changing the countdown also stops playback, in the same way as the stop branch above.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_countdown)
            .setOnClickListener {
                setCountdown()
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_start).isSelected = false
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_start).setImageResource(R.mipmap.ic_metronome_start)
            }
        findViewById<CountdownView>(ViewIds.countdown_view).setListener(object :
            CountdownView.Listener {
            // Restores the BPM label that onLayoutReady hid during the countdown, then starts
            // playback.
            override fun onFinish() {
                findViewById<TextView>(ViewIds.tv_bpm).visibility = View.VISIBLE
                startMetronome()
            }

        })
        findViewById<EditText>(ViewIds.tv_bpm1).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Empty input maps to 20, and other values clamp to 20..400, so 5 becomes 20 and 999
            // becomes 400. The result is then published to the observer and echoed in tv_bpm.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    metronome.setBpm(20)
                } else {
                    metronome.setBpm(
                        if (s.toString().toInt() > 400) {
                            400
                        } else if (s.toString().toInt() < 20) {
                            20
                        } else {
                            s.toString().toInt()
                        }
                    )
                }
                metronomeLiveData.setValue(metronome)
                findViewById<TextView>(ViewIds.tv_bpm).text = "${metronome.bpm()}"
            }
        })
        soundPool = SoundPool.Builder()
            .setMaxStreams(10)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    //设置音频流的内容类型
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            ).build()
        // The -1 fallback applies only when soundPool is null. Otherwise load returns the sample
        // ID while the sample finishes loading asynchronously.
        toneHighId = soundPool?.load(context, R.raw.tone1, 0) ?: -1
        toneLowId = soundPool?.load(context, R.raw.tone1_1, 0) ?: -1
        metronomeLiveData.observe(
            this,
            object : Observer<Metronome> {
                override fun onChanged(t: Metronome) {
                    // For example, 120 bpm gives 60 / 120 * 1000 = 500 ms, and 400 bpm gives 150
                    // ms. scheduleTick reads the value each time, so a tempo change applies from
                    // the next scheduled tick.
                    intervalMillis = (60F / t.bpm() * 1000).toLong()
                }
            })
        // Restores the saved countdown, defaulting to 0. The view shows a number only when the
        // value is 3.
        countdownSecond = spUtils.getInt(countdownKey, countdownSecond)
        if (countdownSecond == 3) {
            findViewById<CountdownView>(ViewIds.countdown_view)
                .setSecond("$countdownSecond")
        }
    }

    override val layoutResId: Int
        get() = R.layout.activity_musical_metronome

    override fun onLayoutReady() {
        super.onLayoutReady()
        // Posting to the button defers the start until after layout. With a countdown, the BPM
        // label is hidden and CountdownView's onFinish starts playback. Otherwise playback starts
        // as soon as the screen opens.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_start).post(object : Runnable {
            override fun run() {
                if (countdownSecond > 0) {
                    findViewById<TextView>(ViewIds.tv_bpm).visibility = View.GONE
                    findViewById<CountdownView>(ViewIds.countdown_view)
                        .downSecond(countdownSecond)
                } else {
                    startMetronome()
                    findViewById<TextView>(ViewIds.tv_bpm).visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing every callback and message first ends the tick loop before the pool is
        // released. After soundPool is set to null, any play call is skipped by the safe call.
        handler.removeCallbacksAndMessages(null)
        if (this::timeDialog.isInitialized) timeDialog.dismiss()
        soundPool?.let {
            it.autoPause()
            soundPool?.unload(toneHighId)
            soundPool?.release()
            soundPool = null
            toneHighId = -1
        }
    }
}

package com.ixtavan.syrabex.course.recording.muxer

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.recording.encoder.FrameType
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Fragmented MP4 Muxer - 分片 MP4 封装器
 * 
 * 生成 fMP4 格式：
 * - 初始化段：ftyp + moov（编解码器配置）
 * - 媒体段：moof + mdat（每个 GOP 一个）
 */
class FragmentedMp4Muxer(
    private val config: MuxerConfig = MuxerConfig()
) {
    
    companion object {
        private const val TAG = "FragmentedMp4Muxer"
        
        // NAL Unit 类型
        private const val NAL_TYPE_SPS = 7
        private const val NAL_TYPE_PPS = 8
        private const val NAL_TYPE_IDR = 5  // Instantaneous Decoder Refresh (关键帧)
        private const val NAL_TYPE_NON_IDR = 1  // Non-IDR frame
    }
    
    private var spsData: ByteArray? = null
    private var ppsData: ByteArray? = null
    /**
     * Starts at 1 and is written into each mfhd. writeFrame also reads it to tell whether any
     * media fragment has been emitted yet.
     */
    private var sequenceNumber = 1
    private var baseMediaDecodeTime = 0L
    
    private var lastPts = 0L  // 上一帧的绝对 PTS
    private var frameCount = 0
    /**
     * A negative value means no media frame has been seen since the last start.
     */
    private var firstPts = -1L  // 第一帧的 PTS
    private var bytesWritten = 0L
    
    private val isStarted = AtomicBoolean(false)
    internal var onFragmentReady: ((ByteArray) -> Unit)? = null
    
    // ⭐ 关键帧分片策略：积累一个完整的 GOP（关键帧 + 后续非关键帧）
    private val pendingFrames = mutableListOf<FrameData>()
    /**
     * Guards pendingFrames and the flush decisions made on it.
     */
    private val frameLock = Any()  // 同步锁
    
    /**
     * 设置分片回调
     */
    fun setOnFragmentReady(callback: (ByteArray) -> Unit) {
        this.onFragmentReady = callback
    }
    
    /**
     * 启动封装器
     */
    fun start() {
        // getAndSet makes a repeated start a no-op. Likewise stop() runs its flush and reset only
        // once per start.
        if (isStarted.getAndSet(true)) {
            XLog.w(TAG, "Muxer already started")
            return
        }
        
        XLog.d(TAG, "Muxer started")
    }
    
    /**
     * 停止封装器
     */
    fun stop() {
        if (!isStarted.getAndSet(false)) {
            return
        }
        
        try {
            // 写入剩余的待写入帧
            synchronized(frameLock) {
                if (pendingFrames.isNotEmpty()) {
                    // This flushes the last GOP before onFragmentReady is cleared below. Moving
                    // the reset above it would drop the final fragment.
                    writeFragment(pendingFrames.toList())
                    pendingFrames.clear()
                }
            
            XLog.d(TAG, "Muxer stopped, total frames=$frameCount, bytes=$bytesWritten")
            
            // 清理资源
            spsData = null
            ppsData = null
            // The callback is cleared on stop, so it must be set again before the next start.
            onFragmentReady = null
            sequenceNumber = 1
            baseMediaDecodeTime = 0L
            lastPts = 0L
            frameCount = 0
            firstPts = -1L
            bytesWritten = 0L
            }
        } catch (e: Exception) {
            XLog.e(TAG, "Error stopping muxer: ${e.message}")
        }
    }
    
    /**
     * 写入视频帧
     * @param h264Data H.264 NAL 数据（包含 Start Code）
     * @param presentationTimeUs 时间戳（微秒）
     * @param frameType 帧类型
     */
    fun writeFrame(h264Data: ByteArray, presentationTimeUs: Long, frameType: FrameType) {
        synchronized(frameLock) {
        // While stopped, all input, CONFIG included, is ignored.
        if (!isStarted.get()) {
            return
        }
        
        when (frameType) {
            FrameType.CONFIG -> {
                // 解析 SPS 和 PPS
                val nals = parseNalUnits(h264Data)
                for (nal in nals) {
                    // The low 5 bits of the H.264 NAL header are nal_unit_type.
                    val nalType = nal[0].toInt() and 0x1F
                    when (nalType) {
                        NAL_TYPE_SPS -> {
                            spsData = nal
                            XLog.d(TAG, "SPS captured, size=${nal.size}")
                        }
                        NAL_TYPE_PPS -> {
                            ppsData = nal
                            XLog.d(TAG, "PPS captured, size=${nal.size}")
                            
                            // ⭐ 收到 SPS + PPS 后立即写入初始化段
                            if (spsData != null && bytesWritten == 0L) {
                                // The init segment goes out only while nothing has been emitted
                                // since start, because bytesWritten also counts it. The SPS must
                                // arrive before or together with the PPS, since a PPS seen first
                                // does not trigger it.
                                writeInitSegment()
                            }
                        }
                    }
                }
            }
            
            FrameType.KEY_FRAME, FrameType.P_FRAME -> {
                // ⭐ 等待 SPS/PPS 就绪后再写入媒体段
                if (spsData == null || ppsData == null) {
                    // Media frames, including key frames, that arrive before both SPS and PPS are
                    // discarded, not queued.
                    XLog.w(TAG, "Dropping frame: SPS/PPS not ready")
                    return
                }
                
                // 提取 NAL 数据（去掉 Start Code）
                val nalData = extractNalData(h264Data) ?: return
                
                // ⭐ 记录第一帧的 PTS（作为相对时间的基准）
                if (firstPts < 0) {
                    // Set once per start. Each fragment's tfdt is its first frame's PTS minus this
                    // value, so the timeline starts at 0. For example, firstPts 5000000 and a GOP
                    // starting at 7000000 give a base time of 2000000, in the same units as
                    // presentationTimeUs.
                    firstPts = presentationTimeUs
                    XLog.d(TAG, "First frame PTS recorded: $firstPts")
                }
                
                val isKeyFrame = frameType == FrameType.KEY_FRAME
                
                synchronized(frameLock) {
                    // 加入待写入队列
                    pendingFrames.add(FrameData(nalData, presentationTimeUs, isKeyFrame))
                    frameCount++
                    
                    // ⭐ 关键帧分片策略：在收到下一个关键帧时写入前一个 GOP
                    // 或者如果是第一个 GOP 积累了足够的帧，也写入
                    val shouldWrite = if (isKeyFrame) {
                        // A new key frame is always appended before this check, so a size above 1
                        // means an earlier GOP is waiting. A lone key frame stays pending.
                        pendingFrames.size > 1  // 遇到新关键帧，写入前面的帧
                    } else if (sequenceNumber == 1) {
                        // 第一个 GOP：如果有多个帧（关键帧 + 后续），写入它们
                        pendingFrames.size >= 2 && pendingFrames.first().isKeyFrame
                    } else {
                        false
                    }
                    
                    if (shouldWrite) {
                        if (isKeyFrame) {
                            // The key frame that triggered the flush is the last entry, so it is
                            // left out of the fragment and starts the next GOP. For example,
                            // pending [K, P, P, K'] writes [K, P, P] and leaves [K'].
                            val framesToWrite = pendingFrames.dropLast(1).toList()
                            pendingFrames.clear()
                            pendingFrames.add(FrameData(nalData, presentationTimeUs, true))
                            if (framesToWrite.isNotEmpty()) {
                                writeFragment(framesToWrite, nextPts = presentationTimeUs)
                            }
                        } else {
                            // Only while sequenceNumber is still 1 can a non-key frame flush. The
                            // first fragment then goes out as soon as a leading key frame has one
                            // follower. It stays pending if the first pending frame is not a key
                            // frame. Afterwards only key frames or stop() flush.
                            val framesToWrite = pendingFrames.toList()
                            pendingFrames.clear()
                            writeFragment(framesToWrite)
                        }
                    }
                }
                
                lastPts = presentationTimeUs
            }
            
            else -> {}
        }
        }
    }
    
    /**
     * 写入初始化段（ftyp + moov）
     */
    private fun writeInitSegment() {
        val sps = spsData ?: return
        val pps = ppsData ?: return
        
        val initData = ByteArrayOutputStream()
        val (width, height, profile, level) = parseSps(sps)
        
        // ftyp box（文件类型标识）
        initData.write(createFtypBox())
        
        // moov box（编解码器配置）
        initData.write(createMoovBox(sps, pps, width, height, profile, level))
        
        val initBytes = initData.toByteArray()
        bytesWritten += initBytes.size
        
        onFragmentReady?.invoke(initBytes)
        XLog.d(TAG, "Init segment written: ${initBytes.size} bytes, ${width}x${height}")
    }
    
    /**
     * 写入媒体段（moof + mdat）
     */
    private fun writeFragment(frames: List<FrameData>, nextPts: Long? = null) {
        // An empty list emits nothing and leaves sequenceNumber unchanged.
        if (frames.isEmpty()) return
        
        val fragmentData = ByteArrayOutputStream()
        
        // 计算采样信息
        // nextPts is the pts of the key frame that follows this fragment, when the caller has it.
        val followingPts = nextPts?.takeIf { it > frames.last().pts }
        val samples = frames.mapIndexed { index, frame ->
            val size = frame.data.size  // 已包含每个 NAL 的 4 字节长度前缀（NAL Length-Prefixed）
            val nextFramePts = frames.getOrNull(index + 1)?.pts ?: followingPts
            
            // The size includes the 4-byte length prefix before each NAL, so trun sizes match
            // the mdat layout. The duration is the gap to the next frame's pts; when no later
            // frame is known it is 1000000 / frameRate in integer division: 25 fps gives 40000,
            // and a frameRate of 0 throws ArithmeticException.
            SampleInfo(
                size = size,
                duration = if (nextFramePts != null) (nextFramePts - frame.pts).toInt() else calculateDuration(frame.pts),
                flags = if (frame.isKeyFrame) {
                    // In ISO BMFF sample_flags, 0x02000000 sets sample_depends_on = 2 with the
                    // non-sync bit clear. 0x01010000 sets sample_depends_on = 1 plus the
                    // is_non_sync_sample bit (0x00010000).
                    0x02000000  // sample_is_non_sync_sample = 0（关键帧）
                } else {
                    0x01010000  // sample_is_non_sync_sample = 1（非关键帧）
                },
                compositionOffset = 0
            )
        }
        
        // ⭐ 计算 baseMediaDecodeTime（使用第一帧的绝对 PTS，转换为相对时间）
        val baseTime = if (firstPts >= 0) frames.first().pts - firstPts else 0L
        
        // 计算 moof 大小（用于数据偏移）
        val tempMoof = createMoofBox(sequenceNumber, baseTime, samples, 0)
        // The trun data_offset counts from the first byte of this moof because tfhd sets
        // default-base-is-moof, so moof size plus the 8-byte mdat header lands on the first sample
        // byte. The offset is a fixed 4-byte field, so the trial moof built with 0 has the same
        // length as the final one. For example, a 120-byte moof gives an offset of 128.
        val dataOffset = tempMoof.size + 8  // moof 大小 + mdat header
        
        // moof box
        val moofData = createMoofBox(sequenceNumber, baseTime, samples, dataOffset)
        fragmentData.write(moofData)
        
        // mdat box
        fragmentData.write(createMdatBox(frames))
        
        val fragmentBytes = fragmentData.toByteArray()
        bytesWritten += fragmentBytes.size
        // The increment follows the build, so the log below reports the number the next fragment
        // will use.
        sequenceNumber++
        
        onFragmentReady?.invoke(fragmentBytes)
        XLog.d(TAG, "Fragment written: seq=$sequenceNumber, frames=${frames.size}, bytes=${fragmentBytes.size}, baseTime=$baseTime, dataOffset=$dataOffset")
    }
    
    /**
     * 创建 ftyp box（文件类型）
     */
    private fun createFtypBox(): ByteArray {
        val stream = ByteArrayOutputStream()
        // major_brand = 'isom'
        stream.write("isom".toByteArray())
        // minor_version = 0x200 (512)
        writeInt32(stream, 0x00000200)
        // compatible_brands
        stream.write("isom".toByteArray())
        stream.write("iso6".toByteArray())
        stream.write("mp41".toByteArray())
        
        return wrapBox("ftyp", stream.toByteArray())
    }
    
    /**
     * 创建 moov box（电影头）
     */
    private fun createMoovBox(sps: ByteArray, pps: ByteArray, width: Int, height: Int, profile: Int, level: Int): ByteArray {
        val stream = ByteArrayOutputStream()
        
        // mvhd box
        stream.write(createMvhdBox())
        
        // trak box（轨道）
        stream.write(createTrakBox(sps, pps, width, height, profile, level))
        
        // mvex box（扩展）
        stream.write(createMvexBox())
        
        return wrapBox("moov", stream.toByteArray())
    }
    
    /**
     * 创建 mvhd box（电影头）
     */
    private fun createMvhdBox(): ByteArray {
        val stream = ByteArrayOutputStream()
        
        // version + flags
        writeInt32(stream, 0)
        // creation_time
        writeInt32(stream, 0)
        // modification_time
        writeInt32(stream, 0)
        // timescale
        writeInt32(stream, config.timeScale)
        // duration (0 = unknown, for fragmented)
        writeInt32(stream, 0)
        // rate (1.0 = 0x00010000)
        writeInt32(stream, 0x00010000)
        // volume (1.0 = 0x0100)
        writeInt16(stream, 0x0100)
        // reserved
        writeInt16(stream, 0)
        writeInt32(stream, 0)
        writeInt32(stream, 0)
        // matrix (3x3)
        writeInt32(stream, 0x00010000)
        writeInt32(stream, 0)
        writeInt32(stream, 0)
        writeInt32(stream, 0)
        writeInt32(stream, 0x00010000)
        writeInt32(stream, 0)
        writeInt32(stream, 0)
        writeInt32(stream, 0)
        // The unity matrix uses 16.16 for the first six entries and 2.30 for the last column, so
        // both 0x00010000 and 0x40000000 mean 1.0.
        writeInt32(stream, 0x40000000)
        // pre_defined (6)
        for (i in 0 until 6) writeInt32(stream, 0)
        // next_track_ID
        writeInt32(stream, 2)
        
        return wrapBox("mvhd", stream.toByteArray())
    }
    
    /**
     * 创建 trak box（轨道）
     */
    private fun createTrakBox(sps: ByteArray, pps: ByteArray, width: Int, height: Int, profile: Int, level: Int): ByteArray {
        val stream = ByteArrayOutputStream()
        
        // tkhd box（轨道头）
        stream.write(createTkhdBox(width, height))
        
        // mdia box（媒体）
        stream.write(createMdiaBox(sps, pps, width, height, profile, level))
        
        return wrapBox("trak", stream.toByteArray())
    }
    
    /**
     * 创建 tkhd box（轨道头）
     */
    private fun createTkhdBox(width: Int, height: Int): ByteArray {
        val stream = ByteArrayOutputStream()
        
        // version + flags (track_enabled | track_in_movie | track_in_preview)
        writeInt32(stream, 0x00000007)
        // creation_time
        writeInt32(stream, 0)
        // modification_time
        writeInt32(stream, 0)
        // track_ID
        writeInt32(stream, 1)
        // reserved
        writeInt32(stream, 0)
        // duration (0 = unknown, for fragmented)
        writeInt32(stream, 0)
        // reserved
        writeInt32(stream, 0)
        writeInt32(stream, 0)
        // layer
        writeInt16(stream, 0)
        // alternate_group
        writeInt16(stream, 0)
        // volume (0 for video)
        writeInt16(stream, 0)
        // reserved
        writeInt16(stream, 0)
        // matrix
        writeInt32(stream, 0x00010000)
        writeInt32(stream, 0)
        writeInt32(stream, 0)
        writeInt32(stream, 0)
        writeInt32(stream, 0x00010000)
        writeInt32(stream, 0)
        writeInt32(stream, 0)
        writeInt32(stream, 0)
        // Width and height below are 16.16 fixed point. For example, 1280 becomes 0x05000000.
        writeInt32(stream, 0x40000000)
        // width (16.16 fixed point)
        writeInt32(stream, width shl 16)
        // height (16.16 fixed point)
        writeInt32(stream, height shl 16)
        
        return wrapBox("tkhd", stream.toByteArray())
    }
    
    /**
     * 创建 mdia box（媒体）
     */
    private fun createMdiaBox(sps: ByteArray, pps: ByteArray, width: Int, height: Int, profile: Int, level: Int): ByteArray {
        val stream = ByteArrayOutputStream()
        
        // mdhd box（媒体头）
        stream.write(createMdhdBox())
        
        // hdlr box（处理器引用）
        stream.write(createHdlrBox())
        
        // minf box（媒体信息）
        stream.write(createMinfBox(sps, pps, width, height, profile, level))
        
        return wrapBox("mdia", stream.toByteArray())
    }
    
    /**
     * 创建 mdhd box（媒体头）
     */
    private fun createMdhdBox(): ByteArray {
        // Language packs three 5-bit letters, each minus 0x60: u=21, n=14, d=4 gives (21 shl 10)
        // or (14 shl 5) or 4 = 0x55C4.
        val stream = ByteArrayOutputStream()
        
        // version + flags
        writeInt32(stream, 0)
        // creation_time
        writeInt32(stream, 0)
        // modification_time
        writeInt32(stream, 0)
        // timescale
        writeInt32(stream, config.timeScale)
        // duration (0 = unknown)
        writeInt32(stream, 0)
        // language (und = 0x55C4)
        writeInt16(stream, 0x55C4)
        // pre_defined
        writeInt16(stream, 0)
        
        return wrapBox("mdhd", stream.toByteArray())
    }
    
    /**
     * 创建 hdlr box（处理器引用）
     */
    private fun createHdlrBox(): ByteArray {
        val stream = ByteArrayOutputStream()
        
        // version + flags
        writeInt32(stream, 0)
        // pre_defined
        writeInt32(stream, 0)
        // handler_type = 'vide'
        stream.write("vide".toByteArray())
        // reserved (3)
        for (i in 0 until 3) writeInt32(stream, 0)
        // name (null-terminated)
        stream.write("VideoHandler\u0000".toByteArray())
        
        return wrapBox("hdlr", stream.toByteArray())
    }
    
    /**
     * 创建 minf box（媒体信息）
     */
    private fun createMinfBox(sps: ByteArray, pps: ByteArray, width: Int, height: Int, profile: Int, level: Int): ByteArray {
        val stream = ByteArrayOutputStream()
        
        // vmhd box（视频媒体头）
        stream.write(createVmhdBox())
        
        // dinf box（数据信息）
        stream.write(createDinfBox())
        
        // stbl box（采样表）
        stream.write(createStblBox(sps, pps, width, height, profile, level))
        
        return wrapBox("minf", stream.toByteArray())
    }
    
    /**
     * 创建 vmhd box（视频媒体头）
     */
    private fun createVmhdBox(): ByteArray {
        val stream = ByteArrayOutputStream()
        
        // version + flags (0x00000001)
        writeInt32(stream, 0x00000001)
        // graphicsMode
        writeInt16(stream, 0)
        // opcolor (R, G, B)
        writeInt16(stream, 0)
        writeInt16(stream, 0)
        writeInt16(stream, 0)
        
        return wrapBox("vmhd", stream.toByteArray())
    }
    
    /**
     * 创建 dinf box（数据信息）
     */
    private fun createDinfBox(): ByteArray {
        // dref box
        val dref = ByteArrayOutputStream()
        // version + flags
        writeInt32(dref, 0)
        // entry_count
        writeInt32(dref, 1)
        // url box (指向自身)
        val url = ByteArrayOutputStream()
        // Flag 1 means the media data is in this same file, so the url box carries no location
        // string.
        writeInt32(url, 0x00000001)  // flags = self-reference
        dref.write(wrapBox("url ", url.toByteArray()))
        
        val drefBox = wrapBox("dref", dref.toByteArray())
        return wrapBox("dinf", drefBox)
    }
    
    /**
     * 创建 stbl box（采样表）
     */
    private fun createStblBox(sps: ByteArray, pps: ByteArray, width: Int, height: Int, profile: Int, level: Int): ByteArray {
        // With fragments, samples are described by each moof/trun, so the moov sample tables are
        // written with zero entries.
        val stream = ByteArrayOutputStream()
        
        // stsd box（采样描述）
        stream.write(createStsdBox(sps, pps, width, height, profile, level))
        
        // stts box（时间至采样）- 空表
        stream.write(createEmptySttsBox())
        
        // stsc box（采样至块）- 空表
        stream.write(createEmptyStscBox())
        
        // stsz box（采样大小）- 空表
        stream.write(createEmptyStszBox())
        
        // stco box（块偏移）- 空表
        stream.write(createEmptyStcoBox())
        
        return wrapBox("stbl", stream.toByteArray())
    }
    
    /**
     * 创建 stsd box（采样描述）
     */
    private fun createStsdBox(sps: ByteArray, pps: ByteArray, width: Int, height: Int, profile: Int, level: Int): ByteArray {
        val stream = ByteArrayOutputStream()
        
        // version + flags
        writeInt32(stream, 0)
        // entry_count
        writeInt32(stream, 1)
        
        // avc1 box
        stream.write(createAvc1Box(sps, pps, width, height, profile, level))
        
        return wrapBox("stsd", stream.toByteArray())
    }
    
    /**
     * 创建 avc1 box（H.264 视频采样描述）
     */
    private fun createAvc1Box(sps: ByteArray, pps: ByteArray, width: Int, height: Int, profile: Int, level: Int): ByteArray {
        val stream = ByteArrayOutputStream()
        
        // reserved (6)
        for (i in 0 until 6) stream.write(0)
        // data_reference_index
        writeInt16(stream, 1)
        
        // pre_defined (2)
        writeInt16(stream, 0)
        writeInt16(stream, 0)
        // reserved
        for (i in 0 until 3) writeInt32(stream, 0)
        
        // width
        writeInt16(stream, width)
        // height
        writeInt16(stream, height)
        
        // horizresolution (72 dpi = 0x00480000)
        writeInt32(stream, 0x00480000)
        // vertresolution (72 dpi = 0x00480000)
        writeInt32(stream, 0x00480000)
        // reserved
        writeInt32(stream, 0)
        // frame_count
        writeInt16(stream, 1)
        
        // compressorname (32 bytes)
        for (i in 0 until 32) stream.write(0)
        
        // depth (24-bit RGB)
        writeInt16(stream, 0x0018)
        // pre_defined
        writeInt16(stream, 0xFFFF)
        
        // avcC box
        stream.write(createAvcCBox(sps, pps, profile, level))
        
        return wrapBox("avc1", stream.toByteArray())
    }
    
    /**
     * 创建 avcC box（H.264 配置记录）
     */
    private fun createAvcCBox(sps: ByteArray, pps: ByteArray, profile: Int, level: Int): ByteArray {
        // 0xFF below is six reserved 1 bits plus lengthSizeMinusOne = 3, matching the 4-byte NAL
        // length prefixes in mdat. 0xE1 is three reserved 1 bits plus an SPS count of 1. SPS and
        // PPS lengths are written as 16 bits.
        val stream = ByteArrayOutputStream()
        
        // configurationVersion
        stream.write(0x01)
        // AVCProfileIndication
        stream.write(profile)
        // profile_compatibility
        stream.write(0x00)
        // AVCLevelIndication
        stream.write(level)
        // lengthSizeMinusOne (3 = 4 bytes length)
        stream.write(0xFF)
        
        // numOfSequenceParameterSets
        stream.write(0xE1)  // 1 SPS
        // SPS length
        writeInt16(stream, sps.size)
        // SPS
        stream.write(sps)
        
        // numOfPictureParameterSets
        stream.write(0x01)  // 1 PPS
        // PPS length
        writeInt16(stream, pps.size)
        // PPS
        stream.write(pps)
        
        return wrapBox("avcC", stream.toByteArray())
    }
    
    /**
     * 创建空的 stts box
     */
    private fun createEmptySttsBox(): ByteArray {
        val stream = ByteArrayOutputStream()
        writeInt32(stream, 0)  // version + flags
        writeInt32(stream, 0)  // entry_count
        return wrapBox("stts", stream.toByteArray())
    }
    
    /**
     * 创建空的 stsc box
     */
    private fun createEmptyStscBox(): ByteArray {
        val stream = ByteArrayOutputStream()
        writeInt32(stream, 0)  // version + flags
        writeInt32(stream, 0)  // entry_count
        return wrapBox("stsc", stream.toByteArray())
    }
    
    /**
     * 创建空的 stsz box
     */
    private fun createEmptyStszBox(): ByteArray {
        val stream = ByteArrayOutputStream()
        writeInt32(stream, 0)  // version + flags
        writeInt32(stream, 0)  // sample_size
        writeInt32(stream, 0)  // sample_count
        return wrapBox("stsz", stream.toByteArray())
    }
    
    /**
     * 创建空的 stco box
     */
    private fun createEmptyStcoBox(): ByteArray {
        val stream = ByteArrayOutputStream()
        writeInt32(stream, 0)  // version + flags
        writeInt32(stream, 0)  // entry_count
        return wrapBox("stco", stream.toByteArray())
    }
    
    /**
     * 创建 mvex box（扩展）
     */
    private fun createMvexBox(): ByteArray {
        val stream = ByteArrayOutputStream()
        stream.write(createTrexBox())
        return wrapBox("mvex", stream.toByteArray())
    }
    
    /**
     * 创建 trex box（轨道扩展）
     */
    private fun createTrexBox(): ByteArray {
        // This trex, inside mvex, marks the track as fragmented. Its defaults are 0 because every
        // trun carries duration, size and flags per sample.
        val stream = ByteArrayOutputStream()
        // version + flags
        writeInt32(stream, 0)
        // track_ID
        writeInt32(stream, 1)
        // default_sample_description_index
        writeInt32(stream, 1)
        // default_sample_duration
        writeInt32(stream, 0)
        // default_sample_size
        writeInt32(stream, 0)
        // default_sample_flags
        writeInt32(stream, 0)
        
        return wrapBox("trex", stream.toByteArray())
    }
    
    /**
     * 创建 moof box（电影片段）
     */
    private fun createMoofBox(sequenceNumber: Int, baseMediaDecodeTime: Long, samples: List<SampleInfo>, dataOffset: Int): ByteArray {
        val stream = ByteArrayOutputStream()
        
        // mfhd box
        stream.write(createMfhdBox(sequenceNumber))
        
        // traf box
        stream.write(createTrafBox(baseMediaDecodeTime, samples, dataOffset))
        
        return wrapBox("moof", stream.toByteArray())
    }
    
    /**
     * 创建 mfhd box（电影片段头）
     */
    private fun createMfhdBox(sequenceNumber: Int): ByteArray {
        val stream = ByteArrayOutputStream()
        // version + flags
        writeInt32(stream, 0)
        // sequence_number
        writeInt32(stream, sequenceNumber)
        
        return wrapBox("mfhd", stream.toByteArray())
    }
    
    /**
     * 创建 traf box（轨道片段）
     */
    private fun createTrafBox(baseMediaDecodeTime: Long, samples: List<SampleInfo>, dataOffset: Int): ByteArray {
        val stream = ByteArrayOutputStream()
        
        // tfhd box（轨道片段头）
        stream.write(createTfhdBox())
        
        // tfdt box（轨道片段解码时间）
        stream.write(createTfdtBox(baseMediaDecodeTime))
        
        // trun box（轨道运行）
        stream.write(createTrunBox(samples, dataOffset))
        
        return wrapBox("traf", stream.toByteArray())
    }
    
    /**
     * 创建 tfhd box（轨道片段头）
     */
    private fun createTfhdBox(): ByteArray {
        // default-base-is-moof (0x00020000) is what lets writeFragment compute dataOffset from the
        // moof start.
        val stream = ByteArrayOutputStream()
        // version + flags (default-base-is-moof = 0x00020000)
        writeInt32(stream, 0x00020000)
        // track_ID
        writeInt32(stream, 1)
        
        return wrapBox("tfhd", stream.toByteArray())
    }
    
    /**
     * 创建 tfdt box（轨道片段解码时间）
     */
    private fun createTfdtBox(baseMediaDecodeTime: Long): ByteArray {
        // Version 1 stores baseMediaDecodeTime in 64 bits, so long recordings do not wrap at 2^32.
        val stream = ByteArrayOutputStream()
        // version + flags (version 1 = 0x01000000)
        writeInt32(stream, 0x01000000)
        // baseMediaDecodeTime (64-bit)
        writeInt64(stream, baseMediaDecodeTime)
        
        return wrapBox("tfdt", stream.toByteArray())
    }
    
    /**
     * 创建 trun box（轨道运行）
     */
    private fun createTrunBox(samples: List<SampleInfo>, dataOffset: Int): ByteArray {
        // 0x00000F01 is data-offset-present (0x001) plus duration (0x100), size (0x200), flags
        // (0x400) and composition-offset (0x800) present. Each sample therefore writes four 32-bit
        // fields in exactly this order, and the moof grows by 16 bytes per sample.
        val stream = ByteArrayOutputStream()
        
        // version + flags (data-offset-present + sample-duration-present + 
        //                  sample-size-present + sample-flags-present +
        //                  sample-composition-time-offsets-present = 0x00000F01)
        writeInt32(stream, 0x00000F01)
        // sample_count
        writeInt32(stream, samples.size)
        // data_offset
        writeInt32(stream, dataOffset)
        
        // samples
        for (sample in samples) {
            // sample_duration
            writeInt32(stream, sample.duration)
            // sample_size
            writeInt32(stream, sample.size)
            // sample_flags
            writeInt32(stream, sample.flags)
            // sample_composition_time_offset
            writeInt32(stream, sample.compositionOffset)
        }
        
        return wrapBox("trun", stream.toByteArray())
    }
    
    /**
     * 创建 mdat box（媒体数据）
     */
    private fun createMdatBox(frames: List<FrameData>): ByteArray {
        val stream = ByteArrayOutputStream()
        
        for (frame in frames) {
            // NAL 数据（每个 NAL 已带 4 字节长度前缀，NAL Length-Prefixed 格式）
            stream.write(frame.data)
        }
        
        return wrapBox("mdat", stream.toByteArray())
    }
    
    /**
     * 包装 box（添加大小前缀）
     */
    private fun wrapBox(type: String, content: ByteArray): ByteArray {
        // The 32-bit size covers the 8-byte header plus content. For example, 1000 bytes of
        // content gives 1008. Boxes are built in memory and written with no 64-bit largesize form.
        val size = 8 + content.size
        val stream = ByteArrayOutputStream()
        writeInt32(stream, size)
        stream.write(type.toByteArray())
        stream.write(content)
        return stream.toByteArray()
    }
    
    /**
     * 计算采样持续时间（微秒）
     */
    private fun calculateDuration(pts: Long): Int {
        // 简化：使用固定的帧率计算
        return (1000000 / config.frameRate)
    }
    
    /**
     * 提取全部 NAL 单元（去掉 Start Code，改为 4 字节长度前缀）
     */
    private fun extractNalData(data: ByteArray): ByteArray? {
        // Every NAL unit of the buffer becomes part of the sample, each preceded by its 4-byte
        // length.
        val nals = parseNalUnits(data)
        if (nals.isEmpty()) return null
        val out = ByteArrayOutputStream()
        for (nal in nals) {
            writeInt32(out, nal.size)
            out.write(nal)
        }
        return out.toByteArray()
    }
    
    /**
     * 解析 NAL 单元（Annex-B 格式）
     * @param data H.264 数据（包含 Start Code: 0x00 0x00 0x00 0x01 或 0x00 0x00 0x01）
     * @return NAL 单元列表（不包含 Start Code）
     */
    private fun parseNalUnits(data: ByteArray): List<ByteArray> {
        val nals = mutableListOf<ByteArray>()
        var i = 0
        
        // Stopping 4 bytes before the end keeps data[i + 3] in range, so a start code in the last
        // four bytes is not recognised. The inner scans end at size - 3 for the same reason.
        while (i < data.size - 4) {
            // 查找 Start Code: 0x00 0x00 0x00 0x01
            if (data[i] == 0x00.toByte() && data[i + 1] == 0x00.toByte() &&
                data[i + 2] == 0x00.toByte() && data[i + 3] == 0x01.toByte()) {
                val startIdx = i + 4
                
                // 查找下一个 Start Code
                var endIdx = data.size
                for (j in startIdx until data.size - 3) {
                    if (data[j] == 0x00.toByte() && data[j + 1] == 0x00.toByte()) {
                        if (data[j + 2] == 0x01.toByte() ||
                            (data[j + 2] == 0x00.toByte() && data[j + 3] == 0x01.toByte())) {
                            // The end sits on the first zero of the next start code, so the outer
                            // loop resumes there and matches it as a 3- or 4-byte code.
                            endIdx = j
                            break
                        }
                    }
                }
                
                // Back-to-back start codes yield an empty range, which is skipped rather than
                // added as a zero-length NAL.
                if (endIdx > startIdx) {
                    nals.add(data.copyOfRange(startIdx, endIdx))
                }
                
                i = endIdx
            } 
            // 也支持 3 字节 Start Code: 0x00 0x00 0x01
            else if (data[i] == 0x00.toByte() && data[i + 1] == 0x00.toByte() &&
                     data[i + 2] == 0x01.toByte()) {
                val startIdx = i + 3
                
                var endIdx = data.size
                for (j in startIdx until data.size - 3) {
                    if (data[j] == 0x00.toByte() && data[j + 1] == 0x00.toByte()) {
                        if (data[j + 2] == 0x01.toByte() ||
                            (data[j + 2] == 0x00.toByte() && data[j + 3] == 0x01.toByte())) {
                            endIdx = j
                            break
                        }
                    }
                }
                
                if (endIdx > startIdx) {
                    nals.add(data.copyOfRange(startIdx, endIdx))
                }
                
                i = endIdx
            } else {
                i++
            }
        }
        
        return nals
    }
    
    /**
     * 解析 SPS 信息
     * @param sps SPS 数据（包含 NAL Header）
     * @return VideoParams(width, height, profile, level)
     */
    private fun parseSps(sps: ByteArray): VideoParams {
        // 简化实现：使用配置的分辨率，只读取 profile 和 level
        val profile = sps[1].toInt() and 0xFF
        // After the one-byte NAL header, byte 1 is profile_idc and byte 3 is level_idc in an H.264
        // SPS. An SPS shorter than 4 bytes throws IndexOutOfBoundsException. Width and height come
        // from config, not from the SPS.
        val level = sps[3].toInt() and 0xFF
        
        return VideoParams(config.width, config.height, profile, level)
    }
    
    /**
     * 写入 32 位整数（大端序）
     */
    private fun writeInt32(stream: ByteArrayOutputStream, value: Int) {
        // ByteArrayOutputStream.write keeps only the low 8 bits. Bytes go out most significant
        // first, so 0x00000200 becomes 00 00 02 00.
        stream.write((value shr 24) and 0xFF)
        stream.write((value shr 16) and 0xFF)
        stream.write((value shr 8) and 0xFF)
        stream.write(value and 0xFF)
    }
    
    /**
     * 写入 16 位整数（大端序）
     */
    private fun writeInt16(stream: ByteArrayOutputStream, value: Int) {
        // Only the low 16 bits are kept, so 0xFFFF writes FF FF and a width above 65535 is
        // truncated.
        stream.write((value shr 8) and 0xFF)
        stream.write(value and 0xFF)
    }
    
    /**
     * 写入 64 位整数（大端序）
     */
    private fun writeInt64(stream: ByteArrayOutputStream, value: Long) {
        stream.write(((value shr 56) and 0xFF).toInt())
        stream.write(((value shr 48) and 0xFF).toInt())
        stream.write(((value shr 40) and 0xFF).toInt())
        stream.write(((value shr 32) and 0xFF).toInt())
        stream.write(((value shr 24) and 0xFF).toInt())
        stream.write(((value shr 16) and 0xFF).toInt())
        stream.write(((value shr 8) and 0xFF).toInt())
        stream.write((value and 0xFF).toInt())
    }
    
}

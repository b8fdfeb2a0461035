/*
 * Stand-in for the native analysis library AnaEvent (libAnaEvent.so) of the Valberia SDK, which is not
 * available here. It backs the natives of com.valberia.anaevent.JNIEvent, written from the beans' comments
 * and from what DataReportActivity reads. Input samples are one per second (SpO2 in %, pulse in bpm).
 *
 * Rules of this stand-in:
 * - Samples outside min..max of the param (minSpO2..maxSpO2, minPR..maxPR) are left out: they neither start,
 *   lengthen nor end an event, and do not count as recorded time.
 * - Baseline: the mean of the valid samples of the preceding BASE_WIN seconds (of all valid ones before it
 *   near the start), held at its value at an event's start until that event ends.
 * - SpO2 event: starts at a sample <= baseline - desaturation, ends at the next sample above it; extremeVal is
 *   its lowest value. Pulse event: the same with |sample - baseline| >= desaturation (a rise or a fall);
 *   extremeVal is its value farthest from the baseline. Kept when minTime <= duration (s) <= maxTime.
 * - maxDrop and swingInd have no plain meaning given (no time unit for the trend line's drop, no scale for
 *   the swing index): this stand-in does not use them.
 * - ReportData times: total*EventTime and belowBlineTime in minutes, ave*EventTime in seconds; indexes are
 *   events per hour of valid data. "Below baseline" there means below criterialLevel. manu*Index stay 0 (no
 *   manual correction exists), adjust*Index equal the index; spO2BelowTime(Distribution) are not filled.
 *   perEventNum counts the SpO2 events by lowest value: 94-100, 88-93, 80-87, 70-79, <70, then the total (as
 *   DataReportActivity reads it; the bean's comment says "per 15 minutes"). AnaResult.totalEventTime: seconds.
 */
#include <jni.h>

#define BASE_WIN 120

typedef struct {
    int valid, max, min, num, total, below, belowEv, band[6];
    double sum, extSum, extBelowSum;
} Stat;

static jfieldID fid(JNIEnv *env, jobject o, const char *name, const char *sig)
{
    jclass c = (*env)->GetObjectClass(env, o);
    jfieldID f = (*env)->GetFieldID(env, c, name, sig);
    (*env)->DeleteLocalRef(env, c);
    return f;
}

static int geti(JNIEnv *env, jobject o, const char *name)
{
    return (*env)->GetIntField(env, o, fid(env, o, name, "I"));
}

static void seti(JNIEnv *env, jobject o, const char *name, int v)
{
    (*env)->SetIntField(env, o, fid(env, o, name, "I"), v);
}

static void setf(JNIEnv *env, jobject o, const char *name, double v)
{
    (*env)->SetFloatField(env, o, fid(env, o, name, "F"), (jfloat) v);
}

static jobject newObj(JNIEnv *env, const char *cls)
{
    jclass c = (*env)->FindClass(env, cls);
    return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
}

#define OK(k) (v[k] >= lo && v[k] <= hi)
#define DEV(x) (both && (x) > base ? (x) - base : base - (x))

/* Finds the events of one series; adds an Event per kept event to list when list is not NULL. */
static void analyse(JNIEnv *env, jobject in, jobject par, const char *loName, const char *hiName,
                    int both, int crit, Stat *s, jobject list)
{
    int lo = geti(env, par, loName), hi = geti(env, par, hiName), desat = geti(env, par, "desaturation");
    int minT = geti(env, par, "minTime"), maxT = geti(env, par, "maxTime"), n = geti(env, in, "length");
    jshortArray arr = (*env)->GetObjectField(env, in, fid(env, in, "inputDatas", "[S"));
    jshort *v = (*env)->GetShortArrayElements(env, arr, NULL);
    jclass lc = list ? (*env)->GetObjectClass(env, list) : NULL;
    jmethodID add = list ? (*env)->GetMethodID(env, lc, "add", "(Ljava/lang/Object;)Z") : NULL;
    double win = 0, base = 0;
    int wn = 0, start = -1, dur = 0, ext = 0;
    *s = (Stat) {0};
    s->min = 0x7fffffff;
    for (int i = 0; i <= n; i++) {
        if (i > 0 && OK(i - 1)) { win += v[i - 1]; wn++; }
        if (i > BASE_WIN && OK(i - BASE_WIN - 1)) { win -= v[i - BASE_WIN - 1]; wn--; }
        if (start < 0 && wn > 0) base = win / wn;
        if (i < n && !OK(i)) continue;
        if (i < n && wn > 0 && DEV(v[i]) >= desat) {
            if (start < 0) { start = i; dur = 0; ext = v[i]; }
            dur++;
            if (DEV(v[i]) > DEV(ext)) ext = v[i];
        } else if (start >= 0) {
            if (dur >= minT && dur <= maxT) {
                s->num++;
                s->total += dur;
                s->band[ext >= 94 ? 0 : ext >= 88 ? 1 : ext >= 80 ? 2 : ext >= 70 ? 3 : 4]++;
                s->extSum += ext;
                if (ext < crit) { s->belowEv++; s->extBelowSum += ext; }
                if (list) {
                    jobject e = newObj(env, "com/valberia/anaevent/bean/Event");
                    seti(env, e, "startIndex", start);
                    seti(env, e, "duration", dur);
                    seti(env, e, "extremeVal", ext);
                    (*env)->CallBooleanMethod(env, list, add, e);
                    (*env)->DeleteLocalRef(env, e);
                }
            }
            start = -1;
        }
        if (i == n) break;
        s->valid++;
        s->sum += v[i];
        if (v[i] > s->max) s->max = v[i];
        if (v[i] < s->min) s->min = v[i];
        if (v[i] < crit) s->below++;
    }
    if (s->valid == 0) s->min = 0;
    s->band[5] = s->num;
    (*env)->ReleaseShortArrayElements(env, arr, v, JNI_ABORT);
}

static double per(double a, int b)
{
    return b ? a / b : 0;
}

JNIEXPORT jobject JNICALL Java_com_valberia_anaevent_JNIEvent_CalculateReportData(JNIEnv *env, jclass cls,
        jobject spo2, jobject pr, jobject spo2Param, jobject pulseParam)
{
    Stat s, p;
    analyse(env, spo2, spo2Param, "minSpO2", "maxSpO2", 0, geti(env, spo2Param, "criterialLevel"), &s, NULL);
    analyse(env, pr, pulseParam, "minPR", "maxPR", 1, 0, &p, NULL);
    jobject r = newObj(env, "com/valberia/anaevent/bean/ReportData");
    seti(env, r, "totalSpO2EventNum", s.num);
    setf(env, r, "totalSpO2EventTime", s.total / 60.0);
    setf(env, r, "aveSpO2EventTime", per(s.total, s.num));
    setf(env, r, "spO2Index", per(s.num * 3600.0, s.valid));
    setf(env, r, "adjustSpO2Index", per(s.num * 3600.0, s.valid));
    setf(env, r, "aveSpO2", per(s.sum, s.valid));
    setf(env, r, "belowBlineTime", s.below / 60.0);
    seti(env, r, "belowBLineEventNum", s.belowEv);
    seti(env, r, "minSpO2", s.min);
    setf(env, r, "minEventAver", per(s.extSum, s.num));
    setf(env, r, "minEventAverBelowBLine", per(s.extBelowSum, s.belowEv));
    jintArray bands = (*env)->NewIntArray(env, 6);
    (*env)->SetIntArrayRegion(env, bands, 0, 6, s.band);
    (*env)->SetObjectField(env, r, fid(env, r, "perEventNum", "[I"), bands);
    seti(env, r, "totalPREventNum", p.num);
    setf(env, r, "totalPREventTime", p.total / 60.0);
    setf(env, r, "avePREventTime", per(p.total, p.num));
    setf(env, r, "PRIndex", per(p.num * 3600.0, p.valid));
    setf(env, r, "adjustPRIndex", per(p.num * 3600.0, p.valid));
    setf(env, r, "avePR", per(p.sum, p.valid));
    seti(env, r, "minPR", p.min);
    return r;
}

static jobject result(JNIEnv *env, jobject in, jobject par, const char *loName, const char *hiName, int both)
{
    Stat s;
    jobject list = newObj(env, "java/util/ArrayList");
    analyse(env, in, par, loName, hiName, both, 0, &s, list);
    jobject r = newObj(env, "com/valberia/anaevent/bean/AnaResult");
    seti(env, r, "maxVal", s.max);
    seti(env, r, "minVal", s.min);
    seti(env, r, "avgVal", (int) (per(s.sum, s.valid) + 0.5));
    (*env)->SetObjectField(env, r, fid(env, r, "events", "Ljava/util/ArrayList;"), list);
    seti(env, r, "eventNum", s.num);
    seti(env, r, "totalEventTime", s.total);
    return r;
}

JNIEXPORT jobject JNICALL Java_com_valberia_anaevent_JNIEvent_AnalysisSpO2(JNIEnv *env, jclass cls,
        jobject data, jobject param)
{
    return result(env, data, param, "minSpO2", "maxSpO2", 0);
}

JNIEXPORT jobject JNICALL Java_com_valberia_anaevent_JNIEvent_AnalysisPulse(JNIEnv *env, jclass cls,
        jobject data, jobject param)
{
    return result(env, data, param, "minPR", "maxPR", 1);
}

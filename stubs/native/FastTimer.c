/*
 * Stand-in for the FastTimer native library (a Windows DLL, not available)
 * whose JNI methods pririto.MyHPClock declares: the high-performance counter
 * (QueryPerformanceFrequency/QueryPerformanceCounter), the 1 ms timer period
 * (timeBeginPeriod/timeEndPeriod) and the millisecond clock (timeGetTime).
 * Here: CLOCK_MONOTONIC in nanoseconds, and the thread's timer slack.
 * Built by pom.xml (gcc) into target/native/libFastTimer.so.
 */
#include <jni.h>
#include <time.h>
#include <sys/prctl.h>

static jlong nanos(void)
{
	struct timespec ts;
	clock_gettime(CLOCK_MONOTONIC, &ts);
	return (jlong) ts.tv_sec * 1000000000LL + ts.tv_nsec;
}

JNIEXPORT jdouble JNICALL Java_pririto_MyHPClock_PerformanceFreq(JNIEnv *env, jobject self)
{
	return 1.0e9;
}

JNIEXPORT jlong JNICALL Java_pririto_MyHPClock_PerformanceTime(JNIEnv *env, jobject self)
{
	return nanos();
}

/* timeBeginPeriod(1): sleeps of this thread wake as close to time as possible */
JNIEXPORT void JNICALL Java_pririto_MyHPClock_setPeriod(JNIEnv *env, jobject self)
{
	prctl(PR_SET_TIMERSLACK, 1UL, 0, 0, 0);
}

/* timeEndPeriod(1): back to the default timer slack */
JNIEXPORT void JNICALL Java_pririto_MyHPClock_unsetPeriod(JNIEnv *env, jobject self)
{
	prctl(PR_SET_TIMERSLACK, 0UL, 0, 0, 0);
}

/* timeGetTime(): milliseconds */
JNIEXPORT jlong JNICALL Java_pririto_MyHPClock_getMsTime(JNIEnv *env, jobject self)
{
	return nanos() / 1000000LL;
}

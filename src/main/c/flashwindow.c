/*
 * The native side of JIRCII_FLASHWINDOW for X11: a window handle is an X window id, taken through
 * JAWT, and a flash turns the urgency hint of the window's WM_HINTS on and off.
 */
#include <dlfcn.h>
#include <stdio.h>
#include <unistd.h>
#include <X11/Xlib.h>
#include <X11/Xutil.h>
#include <jawt_md.h>

#define DEFAULT_COUNT   3
#define DEFAULT_TIMEOUT 500 /* milliseconds */

static Display *display;
static jboolean (JNICALL *get_awt)(JNIEnv *, JAWT *);

/* The top-level window that holds w: the nearest window up from w that carries WM_HINTS. */
static Window toplevel(Window w)
{
    Window root, parent, *children, top = w;
    unsigned int count;

    for (;;)
    {
        XWMHints *hints = XGetWMHints(display, top);
        if (hints)
        {
            XFree(hints);
            return top;
        }
        if (!XQueryTree(display, top, &root, &parent, &children, &count))
            return w;
        if (children)
            XFree(children);
        if (parent == root)
            return w;
        top = parent;
    }
}

static void set_urgency(Window w, int on)
{
    XWMHints *hints = XGetWMHints(display, w);
    if (!hints)
        return;
    hints->flags = on ? hints->flags | XUrgencyHint : hints->flags & ~XUrgencyHint;
    XSetWMHints(display, w, hints);
    XFree(hints);
    XFlush(display);
}

JNIEXPORT jboolean JNICALL Java_org_ru_amip_flashwindow_JIRCII_1FLASHWINDOW_init(JNIEnv *env, jclass cls, jstring jrepath)
{
    char path[4096];
    const char *dir = (*env)->GetStringUTFChars(env, jrepath, NULL);
    snprintf(path, sizeof path, "%s/libjawt.so", dir);
    (*env)->ReleaseStringUTFChars(env, jrepath, dir);

    void *jawt = dlopen(path, RTLD_LAZY);
    void *symbol = jawt ? dlsym(jawt, "JAWT_GetAWT") : NULL;
    if (!symbol)
        return JNI_FALSE;
    get_awt = symbol;

    if (!display)
        display = XOpenDisplay(NULL);
    return display != NULL;
}

JNIEXPORT jint JNICALL Java_org_ru_amip_flashwindow_JIRCII_1FLASHWINDOW_get_1hwnd(JNIEnv *env, jclass cls, jobject component)
{
    JAWT awt;
    Window w = 0;

    awt.version = JAWT_VERSION_1_4;
    if (!display || !get_awt || !get_awt(env, &awt))
        return 0;
    JAWT_DrawingSurface *ds = awt.GetDrawingSurface(env, component);
    if (!ds)
        return 0;
    if (!(ds->Lock(ds) & JAWT_LOCK_ERROR))
    {
        JAWT_DrawingSurfaceInfo *dsi = ds->GetDrawingSurfaceInfo(ds);
        if (dsi)
        {
            w = ((JAWT_X11DrawingSurfaceInfo *)dsi->platformInfo)->drawable;
            ds->FreeDrawingSurfaceInfo(dsi);
        }
        ds->Unlock(ds);
    }
    awt.FreeDrawingSurface(ds);
    return w ? toplevel(w) : 0;
}

JNIEXPORT void JNICALL Java_org_ru_amip_flashwindow_JIRCII_1FLASHWINDOW_flash_1window(JNIEnv *env, jclass cls, jint hwnd, jint count, jint timeout)
{
    if (!display || !hwnd)
        return;
    Window w = toplevel(hwnd);
    count = count ? count : DEFAULT_COUNT;
    timeout = timeout ? timeout : DEFAULT_TIMEOUT;

    for (int i = 0; i < 2 * count; i++)
    {
        set_urgency(w, i % 2 == 0);
        usleep(timeout * 1000);
    }
    set_urgency(w, 1);
}

package app.graphics;

/** Base class of the app's scenes; SlideshowScene draws through its own static members. */
public abstract class Scene
{
}

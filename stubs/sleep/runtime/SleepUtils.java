/*
 * Wraps each given value in a new Scalar.
 */
package sleep.runtime;

/** Stand-in for the Sleep runtime's SleepUtils: makes Scalars. */
public class SleepUtils
{
    public static Scalar getScalar(Object value)
    {
        return new Scalar(value);
    }

    public static Scalar getScalar(String value)
    {
        return new Scalar(value);
    }

    public static Scalar getScalar(int value)
    {
        return new Scalar(value);
    }

    public static Scalar getEmptyScalar()
    {
        return new Scalar(null);
    }
}

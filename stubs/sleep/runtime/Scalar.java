package sleep.runtime;

/** Stand-in for the Sleep runtime's Scalar: one script value (an object, a string, an int or a hash). */
public class Scalar
{
    private final Object value;

    Scalar(Object value)
    {
        this.value = value;
    }

    public Object objectValue()
    {
        return value;
    }

    public int intValue()
    {
        return value instanceof Number ? ((Number)value).intValue() : 0;
    }

    public ScalarHash getHash()
    {
        return (ScalarHash)value;
    }
}

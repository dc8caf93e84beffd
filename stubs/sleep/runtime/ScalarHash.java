package sleep.runtime;

import java.util.Hashtable;

/** Stand-in for the Sleep runtime's hash: Scalars stored under keys. */
public class ScalarHash
{
    private final Hashtable<Object, Scalar> values = new Hashtable<>();

    public Scalar getAt(Scalar key)
    {
        Scalar value = values.get(key.objectValue());

        return value != null ? value : SleepUtils.getEmptyScalar();
    }

    public void put(Scalar key, Scalar value)
    {
        values.put(key.objectValue(), value);
    }
}

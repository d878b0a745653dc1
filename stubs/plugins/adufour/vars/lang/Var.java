// Stand-in: a workflow variable, or a link to one.
package plugins.adufour.vars.lang;

public class Var<T>
{
    String name;
    T value;
    Var<T> reference;

    /**
     * type is dropped here, unlike the library's Var, which keeps it.
     */
    public Var(String name, Class<T> type)
    {
        this.name = name;
    }

    public Var(String name, T defaultValue)
    {
        this.name = name;
        this.value = defaultValue;
    }

    public T getValue(boolean forbidNull)
    {
        T current = reference == null ? value : reference.getValue(false);
        if (forbidNull && current == null) throw new NullPointerException(name + " has no value");
        return current;
    }

    public void setValue(T newValue)
    {
        value = newValue;
    }

    public void setReference(Var<T> variable)
    {
        reference = variable;
    }
}

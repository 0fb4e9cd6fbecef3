// Stand-in for the database driver's marker of object type mappings; the real driver is not used here.
package oracle.jdbc.internal;

public interface ObjectData
{
}

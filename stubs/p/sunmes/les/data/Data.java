/* Stand-in for the absent helper library p.sunmes.les: an entry of LevelData.dataById; the game stores no fields in it. */
package p.sunmes.les.data;

public class Data {
}

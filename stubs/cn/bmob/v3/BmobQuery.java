/*
 * Conditions are tested in memory against the rows of the listener's type argument, while the real
 * SDK sends them to the server to run there.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.FindListener;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Stand-in for the cloud back end's query. findObjects reads the table of the listener's type
 * argument and answers copies of the rows that meet every condition. A condition names a bean
 * field; a name that no field has reads as null. Equality is typed: Integer 5 is not "5".
 */
public class BmobQuery<T> {
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private List<BmobQuery<T>> or = new ArrayList<>();
    private String order;
    private int limit = -1;

    public void addWhereEqualTo(String key, Object value) {
        conditions.add(row -> Objects.equals(BmobObject.field(row, key), value));
    }

    public void addWhereNotEqualTo(String key, Object value) {
        conditions.add(row -> !Objects.equals(BmobObject.field(row, key), value));
    }

    public void addWhereContainedIn(String key, Collection<?> values) {
        conditions.add(row -> values.contains(BmobObject.field(row, key)));
    }

    public void addWhereContains(String key, String value) {
        conditions.add(row -> {
            Object field = BmobObject.field(row, key);
            return field instanceof String && ((String) field).contains(value);
        });
    }

    /** The row must then also meet all the conditions of at least one of these queries. */
    public void or(List<BmobQuery<T>> queries) {
        or = queries;
    }

    /** Ascending by that field, rows with null last, otherwise in saving order. */
    public void order(String key) {
        // The key is taken as one field name, so a leading minus, which the real SDK reads as
        // descending order, finds no field here.
        order = key;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    private boolean matches(Object row) {
        for (Predicate<Object> condition : conditions) {
            if (!condition.test(row)) {
                return false;
            }
        }
        for (BmobQuery<T> query : or) {
            if (query.matches(row)) {
                return true;
            }
        }
        return or.isEmpty();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void findObjects(Context context, final FindListener<T> listener) {
        Class<?> type = (Class<?>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        List<T> rows = new ArrayList<>();
        for (BmobObject row : BmobObject.table(context, type)) {
            if (matches(row)) {
                rows.add((T) BmobObject.copy(row));
            }
        }
        if (order != null) {
            rows.sort(Comparator.comparing(row -> (Comparable) BmobObject.field(row, order),
                    Comparator.nullsLast(Comparator.naturalOrder())));
        }
        List<T> result = limit >= 0 && rows.size() > limit ? new ArrayList<>(rows.subList(0, limit)) : rows;
        BmobObject.post(() -> listener.onSuccess(result));
    }
}

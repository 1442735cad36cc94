/*
 * Persists each log entry through a data provider by saving it against a configured model. The
 * provider falls back to the database default when none is set, and write does nothing while no
 * model is assigned.
 */
package com.calrefen.log.providers;

import com.calrefen.Result;
import com.calrefen.data.Database;
import com.calrefen.data.Model;
import com.calrefen.data.ModelNotFoundException;
import com.calrefen.data.Provider;
import com.calrefen.log.Log;

import java.sql.SQLException;

/**
 * 数据库日志输出提供程序
 */
public class DatabaseLogProvider extends LogProvider {

    private Provider databaseProvider;
    private Model model;

    /**
     * 数据库访问组件
     *
     * @return
     */
    public Provider getDatabaseProvider() {
        // An unset provider is resolved through Database.getDefaultProvider() on every call
        // instead of being stored in the field.
        return databaseProvider == null ? Database.getDefaultProvider() : databaseProvider;
    }

    /**
     * 数据库访问组件
     *
     * @param databaseProvider
     */
    public void setDatabaseProvider(Provider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    /**
     * 日志模型
     *
     * @return
     */
    public Model getModel() {
        return model;
    }

    /**
     * 日志模型
     *
     * @param model
     */
    public void setModel(Model model) {
        this.model = model;
    }

    /**
     * 输出日志
     *
     * @param log
     */
    @Override
    public void write(Log log) {
        if (getDatabaseProvider() != null && getModel() != null) {
            Result<?> result = null;
            try {
                result = getDatabaseProvider().save(getModel(), log);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (ModelNotFoundException e) {
                e.printStackTrace();
            }
            if (result != null && !result.isSuccess()) {
                System.out.println("保存日志失败," + result.getMessage());
            }
        }
    }

}
